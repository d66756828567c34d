/*
 * Holds an item view and uses ButterKnife to bind this object's annotated fields from that view.
 */
package com.pellelin.user.BaseClazz;

import android.view.View;

import butterknife.ButterKnife;

public class BasisViewHolder {
    public View mRootView;

    public BasisViewHolder(View itemView) {
        mRootView = itemView;
        ButterKnife.bind(this, mRootView);
    }
}
