/*
 * Binds SetPSWDActivity's views by id into its fields when constructed, and sends clicks on the
 * next button to its onViewClicked through a debouncing listener. unbind nulls those fields and
 * detaches the listener. The binding keeps its own reference to the button view so the listener
 * can still be removed after the target's field is cleared.
 */
package com.pellelin.user.Activity.LoginPackage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pellelin.user.R;

public class SetPSWDActivity_ViewBinding<T extends SetPSWDActivity> implements Unbinder {
  protected T target;

  /**
   * Kept apart from target.btNext so unbind can clear the click listener after the target field
   * has been nulled.
   */
  private View btNextView;

  @UiThread
  public SetPSWDActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.etInputphone = Utils.findRequiredViewAsType(source, R.id.et_inputphone, "field 'etInputphone'", EditText.class);
    target.llInput = Utils.findRequiredViewAsType(source, R.id.ll_input, "field 'llInput'", LinearLayout.class);
    // findRequiredView throws if the id is not in the layout, so a renamed or deleted layout id
    // fails here at bind time instead of leaving a null field.
    view = Utils.findRequiredView(source, R.id.bt_next, "field 'btNext' and method 'onViewClicked'");
    target.btNext = Utils.castView(view, R.id.bt_next, "field 'btNext'", Button.class);
    btNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlInputPhone = Utils.findRequiredViewAsType(source, R.id.rl_input_phone, "field 'rlInputPhone'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call finds target already null and throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etInputphone = null;
    target.llInput = null;
    target.btNext = null;
    target.rlInputPhone = null;

    btNextView.setOnClickListener(null);
    btNextView = null;

    this.target = null;
  }
}
