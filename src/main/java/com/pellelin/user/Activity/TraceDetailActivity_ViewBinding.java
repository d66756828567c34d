/*
 * Connects TraceDetailActivity's annotated fields to the views in its layout and later disconnects
 * them. The constructor looks up each view by id, failing if one is missing or of the wrong type,
 * and gives the back button a click listener that calls onViewClicked. unbind reverses this: it
 * nulls each field, removes the listener and clears the target, so a second call throws.
 */
package com.pellelin.user.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pellelin.user.R;

@SuppressWarnings("all")
public class TraceDetailActivity_ViewBinding<T extends TraceDetailActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so that unbind can remove the click listener set on it.
   */
  private View titleLeftView;

  @UiThread
  public TraceDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The description string names the field and the method, so a missing view produces a readable
    // error.
    view = Utils.findRequiredView(source, R.id.title_left, "field 'titleLeft' and method 'onViewClicked'");
    target.titleLeft = Utils.castView(view, R.id.title_left, "field 'titleLeft'", ImageView.class);
    titleLeftView = view;
    // DebouncingOnClickListener ignores taps that arrive before the previous one is handled, then
    // forwards each accepted tap to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.titleMiddle = Utils.findRequiredViewAsType(source, R.id.title_middle, "field 'titleMiddle'", TextView.class);
    target.tvStarfeeNum = Utils.findRequiredViewAsType(source, R.id.tv_starfee_num, "field 'tvStarfeeNum'", TextView.class);
    target.tvDistancefee = Utils.findRequiredViewAsType(source, R.id.tv_distancefee, "field 'tvDistancefee'", TextView.class);
    target.tvDistancefeeNum = Utils.findRequiredViewAsType(source, R.id.tv_distancefee_num, "field 'tvDistancefeeNum'", TextView.class);
    target.tvTimefee = Utils.findRequiredViewAsType(source, R.id.tv_timefee, "field 'tvTimefee'", TextView.class);
    target.tvTimefeeNum = Utils.findRequiredViewAsType(source, R.id.tv_timefee_num, "field 'tvTimefeeNum'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.tvPayway = Utils.findRequiredViewAsType(source, R.id.tv_payway, "field 'tvPayway'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run, so a second call is an error rather than a
    // no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleLeft = null;
    target.titleMiddle = null;
    target.tvStarfeeNum = null;
    target.tvDistancefee = null;
    target.tvDistancefeeNum = null;
    target.tvTimefee = null;
    target.tvTimefeeNum = null;
    target.tvMoney = null;
    target.tvPayway = null;

    // Removing the listener drops its captured reference to the target, so the view no longer
    // keeps the activity reachable.
    titleLeftView.setOnClickListener(null);
    titleLeftView = null;

    this.target = null;
  }
}
