/*
 * Binds the views of an InfoActivity's layout onto the activity's fields and sends clicks from
 * nine of them to its onViewClicked method. The constructor looks up each view by id under a
 * source root, casts it to the field's type and stores it on the target. The nine clickable views
 * are also kept in this object's own fields so that unbind can detach their listeners later.
 * unbind reverses the work: it nulls every target field, clears each saved view's listener and
 * drops the target, after which a second call throws.
 */
package com.pellelin.user.TempPackage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pellelin.user.R;

/**
 * The type parameter lets a subclass of InfoActivity be bound by the same code, because only
 * fields and the onViewClicked method declared on InfoActivity are touched.
 */
public class InfoActivity_ViewBinding<T extends InfoActivity> implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value marks the bindings as already
   * released.
   */
  protected T target;

  /**
   * Each of these view fields keeps one clickable view whose listener unbind must clear. The
   * target's matching fields are nulled first, so this separate reference is what still lets the
   * listener be removed afterwards.
   */
  private View view2131558636;

  private View view2131558771;

  private View view2131558772;

  private View view2131558773;

  private View view2131558725;

  private View view2131558726;

  private View view2131558727;

  private View view2131558759;

  private View view2131558760;

  /**
   * Any required id missing from source, or a view of the wrong type, makes the matching Utils
   * call throw with the field name from its description string. The layout and the activity's
   * fields must therefore stay in step.
   */
  @UiThread
  public InfoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused as a scratch holder for each clickable view between lookup, cast and listener
    // registration.
    View view;
    // findRequiredView is used instead of findRequiredViewAsType because the uncast view is still
    // needed for the listener and for the unbind bookkeeping.
    view = Utils.findRequiredView(source, R.id.title_left, "field 'titleLeft' and method 'onViewClicked'");
    target.titleLeft = Utils.castView(view, R.id.title_left, "field 'titleLeft'", ImageView.class);
    view2131558636 = view;
    // DebouncingOnClickListener ignores clicks that arrive before the main thread has re-enabled
    // clicks after a handled one, so a rapid double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable view forwards to the same onViewClicked, which has to tell them apart by
        // the view passed in, here the clicked view itself.
        target.onViewClicked(p0);
      }
    });
    // Views that only show text or take input are fetched and cast in one call and get no
    // listener.
    target.titleMiddle = Utils.findRequiredViewAsType(source, R.id.title_middle, "field 'titleMiddle'", TextView.class);
    target.tvStep1 = Utils.findRequiredViewAsType(source, R.id.tv_step1, "field 'tvStep1'", TextView.class);
    target.tvStep2 = Utils.findRequiredViewAsType(source, R.id.tv_step2, "field 'tvStep2'", TextView.class);
    target.tvStep3 = Utils.findRequiredViewAsType(source, R.id.tv_step3, "field 'tvStep3'", TextView.class);
    target.llStep = Utils.findRequiredViewAsType(source, R.id.ll_step, "field 'llStep'", RelativeLayout.class);
    // tvLast, tvNext and tvMid all feed the same handler as the title icon, so onViewClicked must
    // branch on their ids.
    view = Utils.findRequiredView(source, R.id.tv_last, "field 'tvLast' and method 'onViewClicked'");
    target.tvLast = Utils.castView(view, R.id.tv_last, "field 'tvLast'", TextView.class);
    view2131558771 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'tvNext' and method 'onViewClicked'");
    target.tvNext = Utils.castView(view, R.id.tv_next, "field 'tvNext'", TextView.class);
    view2131558772 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mid, "field 'tvMid' and method 'onViewClicked'");
    target.tvMid = Utils.castView(view, R.id.tv_mid, "field 'tvMid'", TextView.class);
    view2131558773 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These three are cast to TextView rather than EditText like the other etStep1 fields, and
    // they receive clicks instead of being only typed into.
    view = Utils.findRequiredView(source, R.id.et_step1_l1, "field 'etStep1L1' and method 'onViewClicked'");
    target.etStep1L1 = Utils.castView(view, R.id.et_step1_l1, "field 'etStep1L1'", TextView.class);
    view2131558725 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_step1_l1_1, "field 'etStep1L1_1' and method 'onViewClicked'");
    target.etStep1L1_1 = Utils.castView(view, R.id.et_step1_l1_1, "field 'etStep1L1_1'", TextView.class);
    view2131558726 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_step1_l1_2, "field 'etStep1L1_2' and method 'onViewClicked'");
    target.etStep1L1_2 = Utils.castView(view, R.id.et_step1_l1_2, "field 'etStep1L1_2'", TextView.class);
    view2131558727 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // etStep1L2 through etStep1L11 must be EditText in the layout; findRequiredViewAsType throws
    // if the layout declares any other type.
    target.etStep1L2 = Utils.findRequiredViewAsType(source, R.id.et_step1_l2, "field 'etStep1L2'", EditText.class);
    target.etStep1L3 = Utils.findRequiredViewAsType(source, R.id.et_step1_l3, "field 'etStep1L3'", EditText.class);
    target.etStep1L4 = Utils.findRequiredViewAsType(source, R.id.et_step1_l4, "field 'etStep1L4'", EditText.class);
    target.etStep1L5 = Utils.findRequiredViewAsType(source, R.id.et_step1_l5, "field 'etStep1L5'", EditText.class);
    target.etStep1L6 = Utils.findRequiredViewAsType(source, R.id.et_step1_l6, "field 'etStep1L6'", EditText.class);
    target.etStep1L7 = Utils.findRequiredViewAsType(source, R.id.et_step1_l7, "field 'etStep1L7'", EditText.class);
    target.etStep1L8 = Utils.findRequiredViewAsType(source, R.id.et_step1_l8, "field 'etStep1L8'", EditText.class);
    target.etStep1L9 = Utils.findRequiredViewAsType(source, R.id.et_step1_l9, "field 'etStep1L9'", EditText.class);
    target.etStep1L10 = Utils.findRequiredViewAsType(source, R.id.et_step1_l10, "field 'etStep1L10'", EditText.class);
    target.etStep1L11 = Utils.findRequiredViewAsType(source, R.id.et_step1_l11, "field 'etStep1L11'", EditText.class);
    target.llRoot1 = Utils.findRequiredViewAsType(source, R.id.ll_root1, "field 'llRoot1'", LinearLayout.class);
    // The two step-two images are bound without listeners, unlike the two step-three images
    // further down.
    target.ivStep2Img1 = Utils.findRequiredViewAsType(source, R.id.iv_step2_img1, "field 'ivStep2Img1'", ImageView.class);
    target.ivStep2Img2 = Utils.findRequiredViewAsType(source, R.id.iv_step2_img2, "field 'ivStep2Img2'", ImageView.class);
    target.etStep2L2 = Utils.findRequiredViewAsType(source, R.id.et_step2_l2, "field 'etStep2L2'", EditText.class);
    target.etStep2L3 = Utils.findRequiredViewAsType(source, R.id.et_step2_l3, "field 'etStep2L3'", EditText.class);
    target.etStep2L4 = Utils.findRequiredViewAsType(source, R.id.et_step2_l4, "field 'etStep2L4'", EditText.class);
    target.etStep2L5 = Utils.findRequiredViewAsType(source, R.id.et_step2_l5, "field 'etStep2L5'", EditText.class);
    target.etStep2L6 = Utils.findRequiredViewAsType(source, R.id.et_step2_l6, "field 'etStep2L6'", EditText.class);
    target.etStep2L7 = Utils.findRequiredViewAsType(source, R.id.et_step2_l7, "field 'etStep2L7'", EditText.class);
    target.etStep2L8 = Utils.findRequiredViewAsType(source, R.id.et_step2_l8, "field 'etStep2L8'", EditText.class);
    target.etStep2L9 = Utils.findRequiredViewAsType(source, R.id.et_step2_l9, "field 'etStep2L9'", EditText.class);
    target.rbStep2Yes = Utils.findRequiredViewAsType(source, R.id.rb_step2_yes, "field 'rbStep2Yes'", RadioButton.class);
    target.rbStep2No = Utils.findRequiredViewAsType(source, R.id.rb_step2_no, "field 'rbStep2No'", RadioButton.class);
    target.llRoot2 = Utils.findRequiredViewAsType(source, R.id.ll_root2, "field 'llRoot2'", LinearLayout.class);
    target.etStep3L1 = Utils.findRequiredViewAsType(source, R.id.et_step3_l1, "field 'etStep3L1'", EditText.class);
    target.etStep3L2 = Utils.findRequiredViewAsType(source, R.id.et_step3_l2, "field 'etStep3L2'", EditText.class);
    target.rbStep3Yes = Utils.findRequiredViewAsType(source, R.id.rb_step3_yes, "field 'rbStep3Yes'", RadioButton.class);
    target.rbStep3No = Utils.findRequiredViewAsType(source, R.id.rb_step3_no, "field 'rbStep3No'", RadioButton.class);
    target.etStep3L4 = Utils.findRequiredViewAsType(source, R.id.et_step3_l4, "field 'etStep3L4'", EditText.class);
    // ivStep3Img1 and ivStep3Img2 are the only image views besides titleLeft that report clicks.
    view = Utils.findRequiredView(source, R.id.iv_step3_img1, "field 'ivStep3Img1' and method 'onViewClicked'");
    target.ivStep3Img1 = Utils.castView(view, R.id.iv_step3_img1, "field 'ivStep3Img1'", ImageView.class);
    view2131558759 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_step3_img2, "field 'ivStep3Img2' and method 'onViewClicked'");
    target.ivStep3Img2 = Utils.castView(view, R.id.iv_step3_img2, "field 'ivStep3Img2'", ImageView.class);
    view2131558760 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etStep3L6 = Utils.findRequiredViewAsType(source, R.id.et_step3_l6, "field 'etStep3L6'", EditText.class);
    target.etStep3L7 = Utils.findRequiredViewAsType(source, R.id.et_step3_l7, "field 'etStep3L7'", EditText.class);
    target.etStep3L8 = Utils.findRequiredViewAsType(source, R.id.et_step3_l8, "field 'etStep3L8'", EditText.class);
    target.etStep3L9 = Utils.findRequiredViewAsType(source, R.id.et_step3_l9, "field 'etStep3L9'", EditText.class);
    target.etStep3L10 = Utils.findRequiredViewAsType(source, R.id.et_step3_l10, "field 'etStep3L10'", EditText.class);
    target.etStep3L11 = Utils.findRequiredViewAsType(source, R.id.et_step3_l11, "field 'etStep3L11'", EditText.class);
    target.llRoot3 = Utils.findRequiredViewAsType(source, R.id.ll_root3, "field 'llRoot3'", LinearLayout.class);
    // Field names and ids differ here: recvAddImg1 is looked up by recy_img1 and recvAddImg2 by
    // recy_img2. Renaming either side needs the other checked.
    target.recvAddImg1 = Utils.findRequiredViewAsType(source, R.id.recy_img1, "field 'recvAddImg1'", RecyclerView.class);
    target.recvAddImg2 = Utils.findRequiredViewAsType(source, R.id.recy_img2, "field 'recvAddImg2'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Read into a local first so that the guard and all the nulling below use one reference.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling each bound field drops the activity's references to the layout's views.
    target.titleLeft = null;
    target.titleMiddle = null;
    target.tvStep1 = null;
    target.tvStep2 = null;
    target.tvStep3 = null;
    target.llStep = null;
    target.tvLast = null;
    target.tvNext = null;
    target.tvMid = null;
    target.etStep1L1 = null;
    target.etStep1L1_1 = null;
    target.etStep1L1_2 = null;
    target.etStep1L2 = null;
    target.etStep1L3 = null;
    target.etStep1L4 = null;
    target.etStep1L5 = null;
    target.etStep1L6 = null;
    target.etStep1L7 = null;
    target.etStep1L8 = null;
    target.etStep1L9 = null;
    target.etStep1L10 = null;
    target.etStep1L11 = null;
    target.llRoot1 = null;
    target.ivStep2Img1 = null;
    target.ivStep2Img2 = null;
    target.etStep2L2 = null;
    target.etStep2L3 = null;
    target.etStep2L4 = null;
    target.etStep2L5 = null;
    target.etStep2L6 = null;
    target.etStep2L7 = null;
    target.etStep2L8 = null;
    target.etStep2L9 = null;
    target.rbStep2Yes = null;
    target.rbStep2No = null;
    target.llRoot2 = null;
    target.etStep3L1 = null;
    target.etStep3L2 = null;
    target.rbStep3Yes = null;
    target.rbStep3No = null;
    target.etStep3L4 = null;
    target.ivStep3Img1 = null;
    target.ivStep3Img2 = null;
    target.etStep3L6 = null;
    target.etStep3L7 = null;
    target.etStep3L8 = null;
    target.etStep3L9 = null;
    target.etStep3L10 = null;
    target.etStep3L11 = null;
    target.llRoot3 = null;
    target.recvAddImg1 = null;
    target.recvAddImg2 = null;

    // Listeners are cleared through the saved views because the matching target fields were
    // already set to null above. Each anonymous listener holds the target, so a listener left
    // attached would keep the activity reachable from its view.
    view2131558636.setOnClickListener(null);
    view2131558636 = null;
    view2131558771.setOnClickListener(null);
    view2131558771 = null;
    view2131558772.setOnClickListener(null);
    view2131558772 = null;
    view2131558773.setOnClickListener(null);
    view2131558773 = null;
    view2131558725.setOnClickListener(null);
    view2131558725 = null;
    view2131558726.setOnClickListener(null);
    view2131558726 = null;
    view2131558727.setOnClickListener(null);
    view2131558727 = null;
    view2131558759.setOnClickListener(null);
    view2131558759 = null;
    view2131558760.setOnClickListener(null);
    view2131558760 = null;

    // Clearing target last makes a repeat unbind hit the guard above instead of a
    // NullPointerException on the already-null view fields.
    this.target = null;
  }
}
