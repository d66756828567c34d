/*
 * Looks up the login layout's views under a source root, assigns them to a LoginActivity's fields,
 * and sends clicks on title_righttext and bt_commit to its onViewClicked. Those two views are also
 * kept here so that unbind can detach their listeners after nulling the activity's fields. unbind
 * then clears target, so a second call throws IllegalStateException.
 */
package com.pellelin.user.TempPackage;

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

public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
  protected T target;

  /**
   * Holds the title_righttext view, and the next field holds the bt_commit view; both are kept
   * only so unbind can clear their listeners.
   */
  private View view2131558639;

  private View view2131558559;

  @UiThread
  public LoginActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A missing id or a wrong view type makes these Utils calls throw with the field name from the
    // description, so the layout must contain every id listed here.
    target.titleLeft = Utils.findRequiredViewAsType(source, R.id.title_left, "field 'titleLeft'", ImageView.class);
    target.titleMiddle = Utils.findRequiredViewAsType(source, R.id.title_middle, "field 'titleMiddle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.title_righttext, "field 'titleRighttext' and method 'onViewClicked'");
    target.titleRighttext = Utils.castView(view, R.id.title_righttext, "field 'titleRighttext'", TextView.class);
    view2131558639 = view;
    // Debounced, so a rapid second tap is ignored until the main thread re-enables clicks. For
    // bt_commit this keeps a double tap from sending two login requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.titleRight = Utils.findRequiredViewAsType(source, R.id.title_right, "field 'titleRight'", ImageView.class);
    target.etAccount = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'etAccount'", EditText.class);
    target.etPswd = Utils.findRequiredViewAsType(source, R.id.et_pswd, "field 'etPswd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.bt_commit, "field 'btCommit' and method 'onViewClicked'");
    target.btCommit = Utils.castView(view, R.id.bt_commit, "field 'btCommit'", Button.class);
    view2131558559 = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleLeft = null;
    target.titleMiddle = null;
    target.titleRighttext = null;
    target.titleRight = null;
    target.etAccount = null;
    target.etPswd = null;
    target.btCommit = null;

    // The listeners reach the activity through target, so they are removed through the saved views
    // after the fields are nulled.
    view2131558639.setOnClickListener(null);
    view2131558639 = null;
    view2131558559.setOnClickListener(null);
    view2131558559 = null;

    this.target = null;
  }
}
