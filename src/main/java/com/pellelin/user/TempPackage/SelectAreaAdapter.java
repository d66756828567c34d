/*
 * Shows each TmpAreaBean.DataBean as one row of tmp_item_area holding its area name; the id stays
 * on the bean, which MainActivity's item click listener reads.
 */
package com.pellelin.user.TempPackage;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.pellelin.user.BaseClazz.BaseRecyclerView;
import com.pellelin.user.BaseClazz.BaseRecyclerViewHolder;
import com.pellelin.user.R;

import java.util.ArrayList;

/**
 * Rows of SelectSiteDialog: the name of each county, town or village.
 */
public class SelectAreaAdapter extends BaseRecyclerView<TmpAreaBean.DataBean, SelectAreaAdapter.AreaViewHolder> {

    public SelectAreaAdapter(ArrayList<TmpAreaBean.DataBean> list, Activity activity) {
        super(list, activity, R.layout.tmp_item_area);
    }

    @Override
    public AreaViewHolder createViewHolder(View itemView) {
        return new AreaViewHolder(itemView);
    }

    @Override
    public void baseOnBingViewHolder(AreaViewHolder holder, int position, TmpAreaBean.DataBean data) {
        // Only the name is shown, so two areas with the same name look alike in the list.
        holder.tvName.setText(data.getAreaname());
    }

    class AreaViewHolder extends BaseRecyclerViewHolder {
        @BindView(R.id.tv_name)
        TextView tvName;

        public AreaViewHolder(View itemView) {
            super(itemView);
        }
    }
}
