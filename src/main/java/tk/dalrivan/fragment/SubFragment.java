/*
 * Shows a credit record list with pull-to-refresh and page-by-page loading. onCreateView builds
 * the list, its adapter and the backing mMsgItemList, then requests page 1. requestData posts a
 * signed request and either appends the returned CreditBean items to mMsgItemList or replaces them
 * on refresh. It also toggles the rl empty-state view. onRefresh and onLoadMore drive the shared
 * mCurrentPage, and the inner MsgAdapter sizes itself from mMsgItemList.
 */
package tk.dalrivan.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import tk.dalrivan.GrobalParams;
import tk.dalrivan.R;
import tk.dalrivan.bean.CreditBean;
import tk.dalrivan.callback.BaseGsonCallBack;
import tk.dalrivan.http.HttpManager;
import com.pellelin.user.Http.ComparatorUtil;
import muan.com.utils.Tools.Md5Util;
import tk.dalrivan.utils.PopUtils;
import tk.dalrivan.utils.SpUtils;
import tk.dalrivan.utils.ToastUtils;
import tk.dalrivan.view.xlistview.XListView;

/**
 *
 * 积分记录
 *
 */
public class SubFragment extends Fragment implements XListView.IXListViewListener {

    private XListView lv_msg;
    private MsgAdapter mMsgAdapter;
    /**
     * Replaced with a new empty list on each onCreateView. The adapter reads its size directly, so
     * this must be assigned before the adapter is attached.
     */
    private ArrayList<CreditBean> mMsgItemList;
    /**
     * One-based page number for the credit log request. Set to 1 in onCreateView, so the first
     * request of each view fetches page 1.
     */
    private int mCurrentPage = 1;
    /**
     * Never changed in this class, so load-more stops once mCurrentPage reaches 100.
     */
    private int mTotalPage = 100;
    /**
     * Empty-state view, visible while mMsgItemList has no items after a response.
     */
    private RelativeLayout rl;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View fragmentView = inflater.inflate(R.layout.fragment_order_wait_send, null);
        rl = (RelativeLayout) fragmentView.findViewById(R.id.rl);
        lv_msg = (XListView) fragmentView.findViewById(R.id.lv_msg);
        // Sends the list's pull-down and pull-up gestures to onRefresh and onLoadMore.
        lv_msg.setXListViewListener(this);
        mMsgItemList = new ArrayList<>();
        mMsgAdapter = new MsgAdapter();
        lv_msg.setAdapter(mMsgAdapter);
        // Runs on every view creation; a recreated view's new empty list starts again at page 1.
        mCurrentPage = 1;
        requestData(false);
        return fragmentView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void requestData(final boolean isRefresh) {
        PopUtils.showWaitingDialog(getActivity());
        Map<String, String> params = new HashMap<>();
        params.put("token", SpUtils.getString("key_token", ""));
        // Sent as the constant "2" with every page request.
        params.put("type", "2");
        params.put("page", String.valueOf(mCurrentPage));
        params.put("time", "" + System.currentTimeMillis() / 1000L);
        params.put("test", "1");
        // Hashes the map after every other parameter has been put and before sign is added. A new
        // parameter must be put above this line to be included in the hashed input.
        params.put("sign", Md5Util.md5(ComparatorUtil
                .sortKey(ComparatorUtil.HashMap2TreeMap(params))));
        HttpManager.doObjPost5(GrobalParams.creditLog, params, new BaseGsonCallBack<List<CreditBean>>
                (new TypeToken<List<CreditBean>>() {
                }.getType()) {
            @Override
            public void onResult(List<CreditBean> msgBeenList) {
                PopUtils.hideWaitingDialog();
                if (msgBeenList != null && msgBeenList.size() > 0) {
                    // A refresh clears the old items only when new ones arrived. A load-more
                    // appends the page after the existing items.
                    if (isRefresh) {
                        mMsgItemList.clear();
                    }
                    mMsgItemList.addAll(msgBeenList);
                    mMsgAdapter.notifyDataSetChanged();
                } else {
                    // A null or empty page only shows this toast and leaves the current items
                    // untouched.
                    ToastUtils.show("没有更多了");
                }

                // Based on the whole list after this response. For example, an empty page 3 keeps
                // rl hidden if pages 1 and 2 filled the list.
                if (mMsgItemList == null || mMsgItemList.size() < 1) {
                    rl.setVisibility(View.VISIBLE);
                } else {
                    rl.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFail(int code, String msg) {
                PopUtils.hideWaitingDialog();
                super.onFail(code, msg);
                // Undoes the increment made by onLoadMore. For example, a failed request for page
                // 4 sets mCurrentPage back to 3, so the next load-more asks for page 4 again.
                if (!isRefresh && mCurrentPage > 1) {
                    mCurrentPage--;
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        // Back to page 1 in replace mode.
        mCurrentPage = 1;
        requestData(true);
    }

    @Override
    public void onLoadMore() {
        // At the page limit, no request is sent and pull-to-load is disabled.
        if (mCurrentPage >= mTotalPage) {
            ToastUtils.show("没有更多了");
            lv_msg.setPullLoadEnable(false);
        } else {
            // Advanced before the request and stepped back if it fails.
            mCurrentPage++;
            requestData(false);
            lv_msg.setPullLoadEnable(true);
        }
    }

    /**
     * Inner, non-static class, so it reads the enclosing fragment's mMsgItemList and getActivity
     * directly.
     */
    class MsgAdapter extends BaseAdapter {


        public MsgAdapter() {
        }

        @Override
        public int getCount() {
            // Row count follows mMsgItemList, so it changes only after requestData mutates the
            // list and calls notifyDataSetChanged.
            return mMsgItemList.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // Inflates a new detail_item view for each row without using the recycled view that is
            // passed in.
            view = View.inflate(getActivity(), R.layout.detail_item, null);
            return view;
        }
    }

}
