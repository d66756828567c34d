/*
 * Wires MainActivity's views to the activity. The constructor looks up each view by resource id in
 * source, casts it and stores it in the target's fields. It also gives four of those views a click
 * listener that forwards to target.onViewClicked. Those four views are kept in this object's own
 * fields so that unbind can detach their listeners, clear every bound field on the target and drop
 * the target reference. The constructor runs on the UI thread, and unbind should be called once
 * afterwards.
 */
package com.pellelin.user.TempPackage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.pellelin.user.R;

public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
  protected T target;

  private View view2131558420;

  private View view2131558778;

  private View view2131558779;

  private View view2131558780;

  @UiThread
  public MainActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws, with a message naming the field given in the text, if the id
    // is missing or the view has another class, so a layout mismatch fails at bind time.
    target.titleLeft = Utils.findRequiredViewAsType(source, R.id.title_left, "field 'titleLeft'", ImageView.class);
    target.titleMiddle = Utils.findRequiredViewAsType(source, R.id.title_middle, "field 'titleMiddle'", TextView.class);
    target.mMap = Utils.findRequiredViewAsType(source, R.id.map_gd, "field 'mMap'", MapView.class);
    // Views that also take clicks are first found untyped, so that the same View can be cast into
    // the field and also kept for the listener.
    view = Utils.findRequiredView(source, R.id.add, "field 'add' and method 'onViewClicked'");
    target.add = Utils.castView(view, R.id.add, "field 'add'", ImageView.class);
    view2131558420 = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks. All four listeners call the same
    // onViewClicked, which has to tell the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    // The view with id tv_poi goes into target.tv_xid, and the same split applies to
    // tv_poi2/tv_zid and tv_poi3/tv_cid, so the id and the field must be changed together.
    view = Utils.findRequiredView(source, R.id.tv_poi, "field 'tv_xid' and method 'onViewClicked'");
    target.tv_xid = Utils.castView(view, R.id.tv_poi, "field 'tv_xid'", TextView.class);
    view2131558778 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_poi2, "field 'tv_zid' and method 'onViewClicked'");
    target.tv_zid = Utils.castView(view, R.id.tv_poi2, "field 'tv_zid'", TextView.class);
    view2131558779 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_poi3, "field 'tv_cid' and method 'onViewClicked'");
    target.tv_cid = Utils.castView(view, R.id.tv_poi3, "field 'tv_cid'", TextView.class);
    view2131558780 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target null and throws, because the last line of this method clears it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleLeft = null;
    target.titleMiddle = null;
    target.mMap = null;
    target.add = null;
    target.tvNum = null;
    target.tv_xid = null;
    target.tv_zid = null;
    target.tv_cid = null;

    // Each anonymous listener captures target, so removing the listeners stops the views from
    // keeping the activity reachable.
    view2131558420.setOnClickListener(null);
    view2131558420 = null;
    view2131558778.setOnClickListener(null);
    view2131558778 = null;
    view2131558779.setOnClickListener(null);
    view2131558779 = null;
    view2131558780.setOnClickListener(null);
    view2131558780 = null;

    this.target = null;
  }
}
