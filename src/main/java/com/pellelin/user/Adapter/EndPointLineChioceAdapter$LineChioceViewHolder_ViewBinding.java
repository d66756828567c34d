/*
 * Generated ButterKnife binding that fills the three view fields of EndPointLineChioceAdapter's
 * row holder from its item view and clears them again in unbind. ButterKnife finds this class by
 * the holder's binary class name plus "_ViewBinding", so it runs while the holder is being bound.
 */
package com.pellelin.user.Adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pellelin.user.R;

public class EndPointLineChioceAdapter$LineChioceViewHolder_ViewBinding<T extends EndPointLineChioceAdapter.LineChioceViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public EndPointLineChioceAdapter$LineChioceViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException quoting the field description if the row layout
    // lacks the id or the view is not a TextView.
    target.tvStarpointCity = Utils.findRequiredViewAsType(source, R.id.tv_starpoint_city, "field 'tvStarpointCity'", TextView.class);
    target.tvStarpointName = Utils.findRequiredViewAsType(source, R.id.tv_starpoint_name, "field 'tvStarpointName'", TextView.class);
    target.tv_gap = Utils.findRequiredViewAsType(source, R.id.tv_gap, "field 'tv_gap'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvStarpointCity = null;
    target.tvStarpointName = null;
    target.tv_gap = null;

    this.target = null;
  }
}
