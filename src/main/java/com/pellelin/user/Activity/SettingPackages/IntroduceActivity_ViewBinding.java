/*
 * ButterKnife binder for IntroduceActivity. The constructor looks up each required view in source,
 * stores it in the activity's fields and wires the back icon to onViewClicked; unbind reverses all
 * of this. titleLeftView is kept separately so unbind can still detach the listener after clearing
 * the activity's field.
 */
package com.pellelin.user.Activity.SettingPackages;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pellelin.user.R;

public class IntroduceActivity_ViewBinding<T extends IntroduceActivity> implements Unbinder {
  protected T target;

  private View titleLeftView;

  @UiThread
  public IntroduceActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from source. The description string names the
    // field and the method in the error message.
    view = Utils.findRequiredView(source, R.id.title_left, "field 'titleLeft' and method 'onViewClicked'");
    target.titleLeft = Utils.castView(view, R.id.title_left, "field 'titleLeft'", ImageView.class);
    titleLeftView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a rapid double
    // tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.titleMiddle = Utils.findRequiredViewAsType(source, R.id.title_middle, "field 'titleMiddle'", TextView.class);
    target.rlCooperate = Utils.findRequiredViewAsType(source, R.id.rl_cooperate, "field 'rlCooperate'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is set to null at the end of the first unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleLeft = null;
    target.titleMiddle = null;
    target.rlCooperate = null;

    // Removing the listener drops the anonymous class's reference to the activity held by the
    // view.
    titleLeftView.setOnClickListener(null);
    titleLeftView = null;

    this.target = null;
  }
}
