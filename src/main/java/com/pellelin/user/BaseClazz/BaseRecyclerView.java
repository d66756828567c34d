package com.pellelin.user.BaseClazz;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;

import java.util.List;

/**
 * The app's list adapter base: the util library's adapter, so both share one OnItemClickListener
 * type (BaseRecyclerView.OnItemClickListener here names the inherited interface).
 */
public abstract class BaseRecyclerView<T, VH extends RecyclerView.ViewHolder>
        extends muan.com.utils.BaseClazz.BaseRecyclerView<T, VH> {

    public BaseRecyclerView(List<T> list, Context context, @LayoutRes int itemLayout) {
        super(list, context, itemLayout);
    }
}
