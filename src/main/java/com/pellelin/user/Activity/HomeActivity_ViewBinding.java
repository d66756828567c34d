/*
 * Connects the home screen's views to fields of the target activity and disconnects them when
 * unbind is called. These views are the title bar, three car-type tabs, the map, a cancel-order
 * row, wait-time and marker views, two fragment containers and a location button. The constructor
 * finds each view by id under source and casts it to the field's type. Eight of the views also get
 * click listeners, and all of them call the same target.onViewClicked, which has to tell them
 * apart by the clicked view it receives. unbind nulls every target field, detaches the eight
 * listeners and then clears target, so it may run only once.
 */
package com.pellelin.user.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.pellelin.user.R;

import muan.com.utils.Widget.CircleImageView;

public class HomeActivity_ViewBinding<T extends HomeActivity> implements Unbinder {
  protected T target;

  /**
   * Each of these eight private View fields mirrors one clickable view and exists only so that
   * unbind can reach it after the target field is nulled.
   */
  private View titleLeftView;

  private View titleMiddleView;

  private View titleRightView;

  private View tvCartypeQuickView;

  private View tvCartypeCarpoolView;

  private View tvCartypeRentView;

  private View rlCancelOrderView;

  private View civsiteView;

  @UiThread
  public HomeActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // If no view with this id exists under source, construction fails with an exception that
    // quotes this description. A partly bound activity is never produced.
    view = Utils.findRequiredView(source, R.id.title_left, "field 'titleLeft' and method 'onViewClicked'");
    target.titleLeft = Utils.castView(view, R.id.title_left, "field 'titleLeft'", ImageView.class);
    titleLeftView = view;
    // All eight listeners share the debouncing rule, so a tap on one view followed within the same
    // main-thread pass by a tap on another runs only the first handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.title_middle, "field 'titleMiddle' and method 'onViewClicked'");
    target.titleMiddle = Utils.castView(view, R.id.title_middle, "field 'titleMiddle'", TextView.class);
    titleMiddleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.title_right, "field 'titleRight' and method 'onViewClicked'");
    target.titleRight = Utils.castView(view, R.id.title_right, "field 'titleRight'", ImageView.class);
    titleRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cartype_quick, "field 'tvCartypeQuick' and method 'onViewClicked'");
    target.tvCartypeQuick = Utils.castView(view, R.id.tv_cartype_quick, "field 'tvCartypeQuick'", TextView.class);
    tvCartypeQuickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cartype_carpool, "field 'tvCartypeCarpool' and method 'onViewClicked'");
    target.tvCartypeCarpool = Utils.castView(view, R.id.tv_cartype_carpool, "field 'tvCartypeCarpool'", TextView.class);
    tvCartypeCarpoolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cartype_rent, "field 'tvCartypeRent' and method 'onViewClicked'");
    target.tvCartypeRent = Utils.castView(view, R.id.tv_cartype_rent, "field 'tvCartypeRent'", TextView.class);
    tvCartypeRentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The map view comes from the AMap SDK. It is bound like the other views, and no listener is
    // attached here.
    target.mMap = Utils.findRequiredViewAsType(source, R.id.map_gd, "field 'mMap'", MapView.class);
    view = Utils.findRequiredView(source, R.id.rl_cancelorder, "field 'rlCancelOrder' and method 'onViewClicked'");
    target.rlCancelOrder = Utils.castView(view, R.id.rl_cancelorder, "field 'rlCancelOrder'", RelativeLayout.class);
    rlCancelOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views that take no click are fetched and cast in one call with findRequiredViewAsType, so no
    // private View field is kept for them.
    target.llMarkView = Utils.findRequiredViewAsType(source, R.id.ll_markview, "field 'llMarkView'", LinearLayout.class);
    target.tvWaitTime = Utils.findRequiredViewAsType(source, R.id.tv_waittime, "field 'tvWaitTime'", TextView.class);
    target.mFmFragment = Utils.findRequiredViewAsType(source, R.id.fm_fragment, "field 'mFmFragment'", FrameLayout.class);
    target.mFmFragment2 = Utils.findRequiredViewAsType(source, R.id.fm_fragment2, "field 'mFmFragment2'", FrameLayout.class);
    // The layout id is iv_location, but the value is stored in civsite. The description string
    // uses the field name, so an error from this lookup names civsite.
    view = Utils.findRequiredView(source, R.id.iv_location, "field 'civsite' and method 'onViewClicked'");
    target.civsite = Utils.castView(view, R.id.iv_location, "field 'civsite'", CircleImageView.class);
    civsiteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A repeated unbind fails here before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling these fields lets the activity release its views. Code that reads them after unbind
    // gets null.
    target.titleLeft = null;
    target.titleMiddle = null;
    target.titleRight = null;
    target.tvCartypeQuick = null;
    target.tvCartypeCarpool = null;
    target.tvCartypeRent = null;
    target.mMap = null;
    target.rlCancelOrder = null;
    target.llMarkView = null;
    target.tvWaitTime = null;
    target.mFmFragment = null;
    target.mFmFragment2 = null;
    target.civsite = null;

    // Listeners are removed in the same order as they were attached. Each view reference is
    // dropped right after its listener is cleared.
    titleLeftView.setOnClickListener(null);
    titleLeftView = null;
    titleMiddleView.setOnClickListener(null);
    titleMiddleView = null;
    titleRightView.setOnClickListener(null);
    titleRightView = null;
    tvCartypeQuickView.setOnClickListener(null);
    tvCartypeQuickView = null;
    tvCartypeCarpoolView.setOnClickListener(null);
    tvCartypeCarpoolView = null;
    tvCartypeRentView.setOnClickListener(null);
    tvCartypeRentView = null;
    rlCancelOrderView.setOnClickListener(null);
    rlCancelOrderView = null;
    civsiteView.setOnClickListener(null);
    civsiteView = null;

    // Cleared last so that the null check above can detect a repeated call.
    this.target = null;
  }
}
