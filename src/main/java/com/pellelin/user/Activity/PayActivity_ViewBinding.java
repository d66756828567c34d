/*
 * Connects PayActivity's annotated fields to views found under a given source view, and routes
 * clicks on the back button, phone icon and commit button to onViewClicked. The constructor fills
 * every field and attaches the three listeners. unbind clears them all, and it can be called only
 * once.
 */
package com.pellelin.user.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pellelin.user.R;

import muan.com.utils.Widget.CircleImageView;

public class PayActivity_ViewBinding<T extends PayActivity> implements Unbinder {
  /**
   * Cleared by unbind, which also marks the binding as used so that a second unbind fails.
   */
  protected T target;

  /**
   * Kept only so that unbind can remove this view's click listener.
   */
  private View titleLeftView;

  private View ivPhoneView;

  private View btCommitView;

  @UiThread
  public PayActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the quoted description if the layout lacks this id, and castView
    // then checks that the view has the declared type.
    view = Utils.findRequiredView(source, R.id.title_left, "field 'titleLeft' and method 'onViewClicked'");
    target.titleLeft = Utils.castView(view, R.id.title_left, "field 'titleLeft'", ImageView.class);
    titleLeftView = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier debounced click is
    // still being handled, which helps keep a quick double tap from starting the commit twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // findRequiredViewAsType combines the lookup and the type check for fields that have no click
    // handler.
    target.titleMiddle = Utils.findRequiredViewAsType(source, R.id.title_middle, "field 'titleMiddle'", TextView.class);
    target.civHead = Utils.findRequiredViewAsType(source, R.id.civ_head, "field 'civHead'", CircleImageView.class);
    target.tvDrivername = Utils.findRequiredViewAsType(source, R.id.tv_drivername, "field 'tvDrivername'", TextView.class);
    target.tvCarnum = Utils.findRequiredViewAsType(source, R.id.tv_carnum, "field 'tvCarnum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_phone, "field 'ivPhone' and method 'onViewClicked'");
    target.ivPhone = Utils.castView(view, R.id.iv_phone, "field 'ivPhone'", ImageView.class);
    ivPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvStarpoint = Utils.findRequiredViewAsType(source, R.id.tv_starpoint, "field 'tvStarpoint'", TextView.class);
    target.tvEndpoint = Utils.findRequiredViewAsType(source, R.id.tv_endpoint, "field 'tvEndpoint'", TextView.class);
    target.tvStarfeeNum = Utils.findRequiredViewAsType(source, R.id.tv_starfee_num, "field 'tvStarfeeNum'", TextView.class);
    target.tvDistancefee = Utils.findRequiredViewAsType(source, R.id.tv_distancefee, "field 'tvDistancefee'", TextView.class);
    target.tvDistancefeeNum = Utils.findRequiredViewAsType(source, R.id.tv_distancefee_num, "field 'tvDistancefeeNum'", TextView.class);
    target.tvTimefee = Utils.findRequiredViewAsType(source, R.id.tv_timefee, "field 'tvTimefee'", TextView.class);
    target.tvTimefeeNum = Utils.findRequiredViewAsType(source, R.id.tv_timefee_num, "field 'tvTimefeeNum'", TextView.class);
    target.cboxAccount = Utils.findRequiredViewAsType(source, R.id.cbox_account, "field 'cboxAccount'", RadioButton.class);
    target.cboxWx = Utils.findRequiredViewAsType(source, R.id.cbox_wx, "field 'cboxWx'", RadioButton.class);
    target.cboxAli = Utils.findRequiredViewAsType(source, R.id.cbox_ali, "field 'cboxAli'", RadioButton.class);
    // The commit button is bound with a listener like the other two clickable views, so all three
    // share onViewClicked and its switch on the view id.
    view = Utils.findRequiredView(source, R.id.bt_commit, "field 'btCommit' and method 'onViewClicked'");
    target.btCommit = Utils.castView(view, R.id.bt_commit, "field 'btCommit'", Button.class);
    btCommitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvPaymoney = Utils.findRequiredViewAsType(source, R.id.tv_paymoney, "field 'tvPaymoney'", TextView.class);
    target.rgPayway = Utils.findRequiredViewAsType(source, R.id.rg_payway, "field 'rgPayway'", RadioGroup.class);
    target.tvFeeTyep = Utils.findRequiredViewAsType(source, R.id.tv_feetype, "field 'tvFeeTyep'", TextView.class);
    target.llFee2 = Utils.findRequiredViewAsType(source, R.id.ll_fee2, "field 'llFee2'", LinearLayout.class);
    target.llFee1 = Utils.findRequiredViewAsType(source, R.id.ll_fee1, "field 'llFee1'", LinearLayout.class);
    // Every annotated field is filled here before the activity can use it, so a layout missing any
    // of these ids fails at bind time instead of later.
    target.llFee3 = Utils.findRequiredViewAsType(source, R.id.ll_fee3, "field 'llFee3'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Rejects a second unbind, because target has already been set to null by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling each field stops the activity from holding views after unbinding; its code must not
    // touch these fields afterwards.
    target.titleLeft = null;
    target.titleMiddle = null;
    target.civHead = null;
    target.tvDrivername = null;
    target.tvCarnum = null;
    target.ivPhone = null;
    target.tvStarpoint = null;
    target.tvEndpoint = null;
    target.tvStarfeeNum = null;
    target.tvDistancefee = null;
    target.tvDistancefeeNum = null;
    target.tvTimefee = null;
    target.tvTimefeeNum = null;
    target.cboxAccount = null;
    target.cboxWx = null;
    target.cboxAli = null;
    target.btCommit = null;
    target.tvPaymoney = null;
    target.rgPayway = null;
    target.tvFeeTyep = null;
    target.llFee2 = null;
    target.llFee1 = null;
    target.llFee3 = null;

    // Removing the listeners releases the references they hold to the activity.
    titleLeftView.setOnClickListener(null);
    titleLeftView = null;
    ivPhoneView.setOnClickListener(null);
    ivPhoneView = null;
    btCommitView.setOnClickListener(null);
    btCommitView = null;

    // Cleared last, so the check above catches any later call.
    this.target = null;
  }
}
