/*
 * Binds the activity's views from a layout root and later removes those bindings. The constructor
 * finds title_left, title_middle, fm_fragment and map_gd, assigns them to the target's fields, and
 * sends clicks on title_left through a debouncing listener to onViewClicked. unbind nulls those
 * fields, detaches the click listener, and throws if it is called twice.
 */
package com.pellelin.user.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.pellelin.user.R;

public class OntheWayActivity_ViewBinding<T extends OntheWayActivity> implements Unbinder {
  protected T target;

  /**
   * Keeps the title_left view so unbind can remove its click listener.
   */
  private View view2131558636;

  @UiThread
  public OntheWayActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.title_left, "field 'titleLeft' and method 'onViewClicked'");
    target.titleLeft = Utils.castView(view, R.id.title_left, "field 'titleLeft'", ImageView.class);
    view2131558636 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.titleMiddle = Utils.findRequiredViewAsType(source, R.id.title_middle, "field 'titleMiddle'", TextView.class);
    target.fmFragment = Utils.findRequiredViewAsType(source, R.id.fm_fragment, "field 'fmFragment'", FrameLayout.class);
    target.mMap = Utils.findRequiredViewAsType(source, R.id.map_gd, "field 'mMap'", MapView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleLeft = null;
    target.titleMiddle = null;
    target.fmFragment = null;
    target.mMap = null;

    view2131558636.setOnClickListener(null);
    view2131558636 = null;

    this.target = null;
  }
}
