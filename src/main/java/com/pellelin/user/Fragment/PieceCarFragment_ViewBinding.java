/*
 * Binds the fields of a PieceCarFragment to child views of a source view, looked up by id, and
 * sends clicks on six of those views to target.onViewClicked. The constructor does the lookups and
 * attaches the listeners. It also keeps each clickable view in a private field so that unbind can
 * detach its listener later. unbind nulls every bound field, then removes those listeners, then
 * drops the target, so it can succeed only once per instance.
 */
package com.pellelin.user.Fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pellelin.user.R;

public class PieceCarFragment_ViewBinding<T extends PieceCarFragment> implements Unbinder {
  /**
   * Stays set from construction until unbind; null means the bindings have already been cleared.
   */
  protected T target;

  /**
   * Each of the six private View fields holds a clickable view, so unbind can still reach it to
   * remove its listener after the matching target field has been nulled.
   */
  private View starpointView;

  private View endpointView;

  private View peonumView;

  private View timeView;

  private View rlItemLineView;

  private View getcarView;

  /**
   * Each lookup uses Butter Knife's required-view helpers, which throw if the id is absent or the
   * view has the wrong type. The description string names the field, and the method where there is
   * one, so the failure message points at the binding.
   */
  @UiThread
  public PieceCarFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Clickable views are found first as a plain View and cast afterwards, because the same raw
    // View gets the listener and is kept for unbind.
    view = Utils.findRequiredView(source, R.id.tv_starpoint, "field 'tvStarpoint' and method 'onViewClicked'");
    target.tvStarpoint = Utils.castView(view, R.id.tv_starpoint, "field 'tvStarpoint'", TextView.class);
    starpointView = view;
    // Butter Knife's DebouncingOnClickListener ignores further clicks until a re-enable posted to
    // the main thread has run. A quick double tap therefore calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_endpoint, "field 'tvEndpoint' and method 'onViewClicked'");
    target.tvEndpoint = Utils.castView(view, R.id.tv_endpoint, "field 'tvEndpoint'", TextView.class);
    endpointView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without a click handler use findRequiredViewAsType, which finds and casts in one step
    // and keeps no private reference.
    target.rlMainBottomNow = Utils.findRequiredViewAsType(source, R.id.rl_main_bottom_now, "field 'rlMainBottomNow'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_peonum, "field 'tvPeonum' and method 'onViewClicked'");
    target.tvPeonum = Utils.castView(view, R.id.tv_peonum, "field 'tvPeonum'", TextView.class);
    peonumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_time, "field 'tvTime' and method 'onViewClicked'");
    target.tvTime = Utils.castView(view, R.id.tv_time, "field 'tvTime'", TextView.class);
    timeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llStep2 = Utils.findRequiredViewAsType(source, R.id.ll_step2, "field 'llStep2'", LinearLayout.class);
    target.tvHistoryTrace = Utils.findRequiredViewAsType(source, R.id.tv_history_trace, "field 'tvHistoryTrace'", TextView.class);
    target.tvStarpointCity = Utils.findRequiredViewAsType(source, R.id.tv_starpoint_city, "field 'tvStarpointCity'", TextView.class);
    target.tvStarpointName = Utils.findRequiredViewAsType(source, R.id.tv_starpoint_name, "field 'tvStarpointName'", TextView.class);
    target.llLine1 = Utils.findRequiredViewAsType(source, R.id.ll_line1, "field 'llLine1'", LinearLayout.class);
    target.tvEndpointCity = Utils.findRequiredViewAsType(source, R.id.tv_endpoint_city, "field 'tvEndpointCity'", TextView.class);
    target.tvEndpointName = Utils.findRequiredViewAsType(source, R.id.tv_endpoint_name, "field 'tvEndpointName'", TextView.class);
    target.llLine2 = Utils.findRequiredViewAsType(source, R.id.ll_line2, "field 'llLine2'", LinearLayout.class);
    target.tvPermoney = Utils.findRequiredViewAsType(source, R.id.tv_permoney, "field 'tvPermoney'", TextView.class);
    target.tvGap = Utils.findRequiredViewAsType(source, R.id.tv_gap, "field 'tvGap'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_item_line, "field 'rlItemLine' and method 'onViewClicked'");
    target.rlItemLine = Utils.castView(view, R.id.rl_item_line, "field 'rlItemLine'", RelativeLayout.class);
    rlItemLineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.recyLine = Utils.findRequiredViewAsType(source, R.id.recy_line, "field 'recyLine'", RecyclerView.class);
    target.scrllview = Utils.findRequiredViewAsType(source, R.id.scrllview, "field 'scrllview'", ScrollView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_getcar, "field 'tvGetcar' and method 'onViewClicked'");
    target.tvGetcar = Utils.castView(view, R.id.tv_getcar, "field 'tvGetcar'", TextView.class);
    getcarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlPcarNow = Utils.findRequiredViewAsType(source, R.id.rl_pcar_now, "field 'rlPcarNow'", RelativeLayout.class);
    target.tv_currentsite = Utils.findRequiredViewAsType(source, R.id.tv_currentsite, "field 'tv_currentsite'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind call finds target null and throws IllegalStateException instead of clearing
    // twice.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the fragment's fields stops the fragment from holding on to views after its layout
    // is released.
    target.tvStarpoint = null;
    target.tvEndpoint = null;
    target.rlMainBottomNow = null;
    target.tvPeonum = null;
    target.tvTime = null;
    target.llStep2 = null;
    target.tvHistoryTrace = null;
    target.tvStarpointCity = null;
    target.tvStarpointName = null;
    target.llLine1 = null;
    target.tvEndpointCity = null;
    target.tvEndpointName = null;
    target.llLine2 = null;
    target.tvPermoney = null;
    target.tvGap = null;
    target.rlItemLine = null;
    target.recyLine = null;
    target.scrllview = null;
    target.tvMoney = null;
    target.tvGetcar = null;
    target.rlPcarNow = null;
    target.tv_currentsite = null;

    // Each stored view loses its listener, and with it the anonymous class that captured target,
    // before the reference is dropped.
    starpointView.setOnClickListener(null);
    starpointView = null;
    endpointView.setOnClickListener(null);
    endpointView = null;
    peonumView.setOnClickListener(null);
    peonumView = null;
    timeView.setOnClickListener(null);
    timeView = null;
    rlItemLineView.setOnClickListener(null);
    rlItemLineView = null;
    getcarView.setOnClickListener(null);
    getcarView = null;

    // Clearing target is what makes any later unbind call fail the check above.
    this.target = null;
  }
}
