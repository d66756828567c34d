/*
 * Connects ChargeActivity's fields to views in the given layout and routes clicks on the back
 * arrow, the three amount buttons and the charge button to onViewClicked. The constructor looks up
 * each id in source, assigns the cast view to the target field, and keeps the five clickable views
 * in its own fields. unbind reverses this by nulling the target's fields, detaching those
 * listeners and dropping the target, and it may run only once.
 */
package com.pellelin.user.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pellelin.user.R;

public class ChargeActivity_ViewBinding<T extends ChargeActivity> implements Unbinder {
  /**
   * Holds the activity whose fields are assigned; null once unbind has run.
   */
  protected T target;

  /**
   * The five clickable views are kept only so unbind can remove their listeners.
   */
  private View titleLeftView;

  private View tvChargeLView;

  private View tvChargeMView;

  private View tvChargeRView;

  private View tvTochargeView;

  @UiThread
  public ChargeActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The description string names the field and method in the error raised when the id is missing
    // from source, so a layout without this view fails here instead of later.
    view = Utils.findRequiredView(source, R.id.title_left, "field 'titleLeft' and method 'onViewClicked'");
    target.titleLeft = Utils.castView(view, R.id.title_left, "field 'titleLeft'", ImageView.class);
    titleLeftView = view;
    // DebouncingOnClickListener ignores a click that comes right after another one, so a double
    // tap does not call onViewClicked twice, for example sending two charge requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views with no click handler are looked up and cast in one call.
    target.titleMiddle = Utils.findRequiredViewAsType(source, R.id.title_middle, "field 'titleMiddle'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_charge_l, "field 'tvChargeL' and method 'onViewClicked'");
    target.tvChargeL = Utils.castView(view, R.id.tv_charge_l, "field 'tvChargeL'", TextView.class);
    tvChargeLView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvChargeLTip = Utils.findRequiredViewAsType(source, R.id.tv_charge_l_tip, "field 'tvChargeLTip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_charge_m, "field 'tvChargeM' and method 'onViewClicked'");
    target.tvChargeM = Utils.castView(view, R.id.tv_charge_m, "field 'tvChargeM'", TextView.class);
    tvChargeMView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvChargeMTip = Utils.findRequiredViewAsType(source, R.id.tv_charge_m_tip, "field 'tvChargeMTip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_charge_r, "field 'tvChargeR' and method 'onViewClicked'");
    target.tvChargeR = Utils.castView(view, R.id.tv_charge_r, "field 'tvChargeR'", TextView.class);
    tvChargeRView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvChargeRTip = Utils.findRequiredViewAsType(source, R.id.tv_charge_r_tip, "field 'tvChargeRTip'", TextView.class);
    target.cboxWx = Utils.findRequiredViewAsType(source, R.id.cbox_wx, "field 'cboxWx'", RadioButton.class);
    target.cboxAli = Utils.findRequiredViewAsType(source, R.id.cbox_ali, "field 'cboxAli'", RadioButton.class);
    view = Utils.findRequiredView(source, R.id.tv_tocharge, "field 'tvTocharge' and method 'onViewClicked'");
    target.tvTocharge = Utils.castView(view, R.id.tv_tocharge, "field 'tvTocharge'", TextView.class);
    tvTochargeView = view;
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
    // A second unbind throws IllegalStateException because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleLeft = null;
    target.titleMiddle = null;
    target.tvMoney = null;
    target.tvChargeL = null;
    target.tvChargeLTip = null;
    target.tvChargeM = null;
    target.tvChargeMTip = null;
    target.tvChargeR = null;
    target.tvChargeRTip = null;
    target.cboxWx = null;
    target.cboxAli = null;
    target.tvTocharge = null;

    // Clearing the listeners drops the anonymous classes that reference the target, so the views
    // no longer reach the activity.
    titleLeftView.setOnClickListener(null);
    titleLeftView = null;
    tvChargeLView.setOnClickListener(null);
    tvChargeLView = null;
    tvChargeMView.setOnClickListener(null);
    tvChargeMView = null;
    tvChargeRView.setOnClickListener(null);
    tvChargeRView = null;
    tvTochargeView.setOnClickListener(null);
    tvTochargeView = null;

    this.target = null;
  }
}
