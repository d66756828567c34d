/*
 * Binds VertifyActivity's title, input and commit views into its fields by id. Clicks on the back
 * image and the commit button go to its onViewClicked through debouncing listeners. The binding
 * holds those two clickable views itself, so unbind can detach their listeners after nulling the
 * target's fields. unbind throws if it is called a second time.
 */
package com.pellelin.user.Activity.PersonInfoPackage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pellelin.user.R;

public class VertifyActivity_ViewBinding<T extends VertifyActivity> implements Unbinder {
  protected T target;

  /**
   * Held so unbind can remove the click listener even though the target's titleLeft field is
   * nulled first.
   */
  private View titleLeftView;

  private View btCommitView;

  @UiThread
  public VertifyActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The description string is used in the error raised when the id is missing from the layout;
    // findRequiredView throws instead of returning null.
    view = Utils.findRequiredView(source, R.id.title_left, "field 'titleLeft' and method 'onViewClicked'");
    target.titleLeft = Utils.castView(view, R.id.title_left, "field 'titleLeft'", ImageView.class);
    titleLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views that take no clicks are looked up and cast in one step.
    target.titleMiddle = Utils.findRequiredViewAsType(source, R.id.title_middle, "field 'titleMiddle'", TextView.class);
    target.etInputName = Utils.findRequiredViewAsType(source, R.id.et_input_name, "field 'etInputName'", EditText.class);
    target.etInputIdcard = Utils.findRequiredViewAsType(source, R.id.et_input_idcard, "field 'etInputIdcard'", EditText.class);
    view = Utils.findRequiredView(source, R.id.bt_commit, "field 'btCommit' and method 'onViewClicked'");
    target.btCommit = Utils.castView(view, R.id.bt_commit, "field 'btCommit'", Button.class);
    btCommitView = view;
    // Both clickable views call the same onViewClicked, which tells them apart by view id.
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
    // Guards against a second unbind, since target is set to null at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleLeft = null;
    target.titleMiddle = null;
    target.etInputName = null;
    target.etInputIdcard = null;
    target.btCommit = null;

    // Listeners are removed through the binding's own view references because the target's fields
    // were already nulled above.
    titleLeftView.setOnClickListener(null);
    titleLeftView = null;
    btCommitView.setOnClickListener(null);
    btCommitView = null;

    this.target = null;
  }
}
