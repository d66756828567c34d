/*
 * Generated ButterKnife binding for LineChioceAdapter's row holder. The constructor looks up six
 * text views and two linear layouts in the item view and stores them on the holder, and unbind
 * sets each of them back to null. ButterKnife locates the class by the holder's binary name plus
 * "_ViewBinding".
 */
package com.pellelin.user.Adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pellelin.user.R;

public class LineChioceAdapter$LineChioceViewHolder_ViewBinding<T extends LineChioceAdapter.LineChioceViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public LineChioceAdapter$LineChioceViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming the field if the row layout lacks the id or
    // the view has a different type, so every id listed here must exist in that layout.
    target.tvStarpointCity = Utils.findRequiredViewAsType(source, R.id.tv_starpoint_city, "field 'tvStarpointCity'", TextView.class);
    target.tvStarpointName = Utils.findRequiredViewAsType(source, R.id.tv_starpoint_name, "field 'tvStarpointName'", TextView.class);
    target.tvEndpointCity = Utils.findRequiredViewAsType(source, R.id.tv_endpoint_city, "field 'tvEndpointCity'", TextView.class);
    target.tvEndpointName = Utils.findRequiredViewAsType(source, R.id.tv_endpoint_name, "field 'tvEndpointName'", TextView.class);
    target.tvPermoney = Utils.findRequiredViewAsType(source, R.id.tv_permoney, "field 'tvPermoney'", TextView.class);
    target.tv_gap = Utils.findRequiredViewAsType(source, R.id.tv_gap, "field 'tv_gap'", TextView.class);
    // The two containers are bound as LinearLayout, so changing their type in the layout makes
    // these lookups fail.
    target.llline2 = Utils.findRequiredViewAsType(source, R.id.ll_line2, "field 'llline2'", LinearLayout.class);
    target.llright = Utils.findRequiredViewAsType(source, R.id.ll_right, "field 'llright'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvStarpointCity = null;
    target.tvStarpointName = null;
    target.tvEndpointCity = null;
    target.tvEndpointName = null;
    target.tvPermoney = null;
    target.tv_gap = null;
    target.llline2 = null;
    target.llright = null;

    this.target = null;
  }
}
