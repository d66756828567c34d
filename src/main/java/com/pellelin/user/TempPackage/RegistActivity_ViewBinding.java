/*
 * Binds RegistActivity's ten views to its fields by resource id. Five of them, the title_left
 * icon, the three image views and the commit button, get a click listener that calls
 * target.onViewClicked. Those five views are also held here so that unbind can remove their
 * listeners. unbind then clears all ten target fields and the target reference, and a second call
 * throws.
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

public class RegistActivity_ViewBinding<T extends RegistActivity> implements Unbinder {
  protected T target;

  private View view2131558636;

  private View view2131558784;

  private View view2131558785;

  private View view2131558786;

  private View view2131558559;

  @UiThread
  public RegistActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // title_left takes clicks in this binding, so it is found untyped, cast into titleLeft and
    // kept for removing its listener later.
    view = Utils.findRequiredView(source, R.id.title_left, "field 'titleLeft' and method 'onViewClicked'");
    target.titleLeft = Utils.castView(view, R.id.title_left, "field 'titleLeft'", ImageView.class);
    view2131558636 = view;
    // All five listeners forward to the one onViewClicked, which switches on the view id.
    // DebouncingOnClickListener suppresses rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without listeners are only looked up with their required class. A missing id or a
    // different view class throws an exception whose message names the field.
    target.titleMiddle = Utils.findRequiredViewAsType(source, R.id.title_middle, "field 'titleMiddle'", TextView.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etIdcard = Utils.findRequiredViewAsType(source, R.id.et_idcard, "field 'etIdcard'", EditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_photo, "field 'ivPhoto' and method 'onViewClicked'");
    target.ivPhoto = Utils.castView(view, R.id.iv_photo, "field 'ivPhoto'", ImageView.class);
    view2131558784 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_idcardphoto, "field 'ivIdcardphoto' and method 'onViewClicked'");
    target.ivIdcardphoto = Utils.castView(view, R.id.iv_idcardphoto, "field 'ivIdcardphoto'", ImageView.class);
    view2131558785 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_idcardphoto2, "field 'ivIdcardphoto2' and method 'onViewClicked'");
    target.ivIdcardphoto2 = Utils.castView(view, R.id.iv_idcardphoto2, "field 'ivIdcardphoto2'", ImageView.class);
    view2131558786 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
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
    // Guards against unbinding twice, because target is set to null at the end of this method.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleLeft = null;
    target.titleMiddle = null;
    target.etName = null;
    target.etIdcard = null;
    target.etPhone = null;
    target.ivPhoto = null;
    target.ivIdcardphoto = null;
    target.ivIdcardphoto2 = null;
    target.etPswd = null;
    target.btCommit = null;

    // Each anonymous listener captures target, so removing the listeners stops the views from
    // keeping the activity reachable after unbind.
    view2131558636.setOnClickListener(null);
    view2131558636 = null;
    view2131558784.setOnClickListener(null);
    view2131558784 = null;
    view2131558785.setOnClickListener(null);
    view2131558785 = null;
    view2131558786.setOnClickListener(null);
    view2131558786 = null;
    view2131558559.setOnClickListener(null);
    view2131558559 = null;

    this.target = null;
  }
}
