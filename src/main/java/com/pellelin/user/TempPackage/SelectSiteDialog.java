/*
 * Dialog that shows TmpAreaBean.DataBean entries in a vertical RecyclerView through
 * SelectAreaAdapter. The one-argument constructor uses the tmp_selectsite layout, and setList
 * supplies the data.
 */
package com.pellelin.user.TempPackage;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.pellelin.user.Dialog.DialogHolder;
import com.pellelin.user.R;

import java.util.ArrayList;

public class SelectSiteDialog extends DialogHolder {
    public SelectSiteDialog(Activity mActivity, int layout, int gravity) {
        super(mActivity, layout, gravity);
    }

    public SelectSiteDialog(Activity mActivity, int layout, int style, int gravity) {
        super(mActivity, layout, style, gravity);
    }

    public SelectSiteDialog(Activity mActivity, int layout, int gravity, float widthRate) {
        super(mActivity, layout, gravity, widthRate);
    }

    ArrayList<TmpAreaBean.DataBean> mList = new ArrayList<>();
    @BindView(R.id.recy)
    RecyclerView recy;
    public SelectAreaAdapter mAdapter;

    public SelectSiteDialog(Activity mActivity) {
        super(mActivity, R.layout.tmp_selectsite);
        // recy is used right after super returns, so the base class must have bound the layout's
        // views by then.
        recy.setLayoutManager(new LinearLayoutManager(mActivity));
    }

    /**
     * Each call replaces mList and builds a new adapter instead of updating the old one. mActivity
     * comes from DialogHolder.
     */
    public void setList(ArrayList<TmpAreaBean.DataBean> List) {
        mList = List;
        mAdapter = new SelectAreaAdapter(mList, mActivity);
        recy.setAdapter(mAdapter);
    }

}
