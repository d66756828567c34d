/*
 * Generated ButterKnife binding that fills the three view fields of StarPointLineChioceAdapter's
 * row holder from its item view and clears them in unbind. ButterKnife selects this class by the
 * holder's binary class name plus "_ViewBinding".
 */
package com.pellelin.user.Adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pellelin.user.R;

public class StarPointLineChioceAdapter$LineChioceViewHolder_ViewBinding<T extends StarPointLineChioceAdapter.LineChioceViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public StarPointLineChioceAdapter$LineChioceViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException quoting the field description if the row layout
    // lacks the id or holds another view type.
    target.tvStarpointCity = Utils.findRequiredViewAsType(source, R.id.tv_starpoint_city, "field 'tvStarpointCity'", TextView.class);
    target.tvStarpointName = Utils.findRequiredViewAsType(source, R.id.tv_starpoint_name, "field 'tvStarpointName'", TextView.class);
    target.tv_gap = Utils.findRequiredViewAsType(source, R.id.tv_gap, "field 'tv_gap'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and fails here instead of succeeding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvStarpointCity = null;
    target.tvStarpointName = null;
    target.tv_gap = null;

    this.target = null;
  }
}
