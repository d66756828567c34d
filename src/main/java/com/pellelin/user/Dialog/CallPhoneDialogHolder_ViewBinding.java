/*
 * Generated ButterKnife binding that finds the phone text view and the two dialog buttons in the
 * dialog's root view, stores them on a CallPhoneDialogHolder, and clears them on unbind. Each
 * lookup throws IllegalStateException if the layout lacks that id, so a custom layout passed to
 * the holder must still contain all three.
 */
package com.pellelin.user.Dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pellelin.user.R;

public class CallPhoneDialogHolder_ViewBinding<T extends CallPhoneDialogHolder> implements Unbinder {
  protected T target;

  @UiThread
  public CallPhoneDialogHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.dialogContent = Utils.findRequiredViewAsType(source, R.id.tv_phonenumber, "field 'dialogContent'", TextView.class);
    target.cancleBtn = Utils.findRequiredViewAsType(source, R.id.tv_dialog_cancel, "field 'cancleBtn'", TextView.class);
    target.commitBtn = Utils.findRequiredViewAsType(source, R.id.tv_dialog_sure, "field 'commitBtn'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.dialogContent = null;
    target.cancleBtn = null;
    target.commitBtn = null;

    this.target = null;
  }
}
