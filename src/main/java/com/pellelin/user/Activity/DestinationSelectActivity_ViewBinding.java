/*
 * Connects the destination-picking screen's views to fields of the target activity and disconnects
 * them again. The constructor looks up each view by id under source, casts it to the field's type
 * and stores it on the target. Two text views also get click listeners that forward to
 * target.onViewClicked. Those two views are kept here as well, so that unbind can remove their
 * listeners. unbind may run only once, after the constructor, because a second call throws.
 */
package com.pellelin.user.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pellelin.user.R;

import muan.com.utils.Widget.CityList.CityListView;

public class DestinationSelectActivity_ViewBinding<T extends DestinationSelectActivity> implements Unbinder {
  protected T target;

  /**
   * Held only so that unbind can detach this view's listener after the target's own field has been
   * nulled.
   */
  private View tvCityselectView;

  private View tvDestselectCancelView;

  @UiThread
  public DestinationSelectActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if source has no view with this id, and the description string names
    // the field and method in that error.
    view = Utils.findRequiredView(source, R.id.tv_cityselect, "field 'tvCityselect' and method 'onViewClicked'");
    target.tvCityselect = Utils.castView(view, R.id.tv_cityselect, "field 'tvCityselect'", TextView.class);
    tvCityselectView = view;
    // A DebouncingOnClickListener ignores further clicks until the main thread next runs, so a
    // quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etEndname = Utils.findRequiredViewAsType(source, R.id.et_endname, "field 'etEndname'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_destselect_cancel, "field 'tvDestselectCancel' and method 'onViewClicked'");
    target.tvDestselectCancel = Utils.castView(view, R.id.tv_destselect_cancel, "field 'tvDestselectCancel'", TextView.class);
    tvDestselectCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.recvEnd = Utils.findRequiredViewAsType(source, R.id.recv_end, "field 'recvEnd'", RecyclerView.class);
    target.mCityView = Utils.findRequiredViewAsType(source, R.id.citylist, "field 'mCityView'", CityListView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and fails here instead of touching views that were
    // already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvCityselect = null;
    target.etEndname = null;
    target.tvDestselectCancel = null;
    target.recvEnd = null;
    target.mCityView = null;

    // Clearing the listener drops the anonymous class's hidden reference to target, so the view no
    // longer keeps the activity reachable.
    tvCityselectView.setOnClickListener(null);
    tvCityselectView = null;
    tvDestselectCancelView.setOnClickListener(null);
    tvDestselectCancelView = null;

    this.target = null;
  }
}
