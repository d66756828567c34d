/*
 * Shows a pull-to-refresh list of CreditBean records, fetched page by page from
 * GrobalParams.creditLog with type "1". onCreateView connects the XListView to this fragment and
 * to an adapter over mMsgItemList, then asks for page 1. onRefresh goes back to page 1 and
 * replaces the list, while onLoadMore moves to the next page and appends to it. Every request goes
 * through requestData, whose callback updates the shared list, the adapter and rl, and steps
 * mCurrentPage back when a load-more fails.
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

public class AddFragment extends Fragment implements XListView.IXListViewListener {
    /**
     * One-based page number sent as the "page" parameter; after creation, only onRefresh,
     * onLoadMore and the failure callback change it.
     */
    private int mCurrentPage = 1;
    /**
     * Fixed page ceiling; onLoadMore stops advancing once mCurrentPage reaches it.
     */
    private int mTotalPage = 100;
    private ArrayList<CreditBean> mMsgItemList;
    private XListView lv_msg;
    private MsgAdapter mMsgAdapter;
    private RelativeLayout rl;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View fragmentView = inflater.inflate(R.layout.fragment_order_wait_pay, null);
        rl = (RelativeLayout) fragmentView.findViewById(R.id.rl);
        lv_msg = (XListView) fragmentView.findViewById(R.id.lv_msg);
        lv_msg.setXListViewListener(this);
        mMsgItemList = new ArrayList<CreditBean>();
        mMsgAdapter = new MsgAdapter();
        lv_msg.setAdapter(mMsgAdapter);

        // The first load appends to an empty list, so no clear is needed; a recreated view's new
        // list starts again at page 1.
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

    /**
     * isRefresh decides whether a non-empty result replaces the list or is appended to it, and
     * whether a failure may roll back the page number.
     */
    private void requestData(final boolean isRefresh) {
        PopUtils.showWaitingDialog(getActivity());
        Map<String, String> params = new HashMap<>();
        params.put("token", SpUtils.getString("key_token", ""));
        params.put("type", "1");
        params.put("page", String.valueOf(mCurrentPage));
        // Seconds since the epoch, from integer division of the millisecond clock: 1500000000123
        // ms gives "1500000000".
        params.put("time", "" + System.currentTimeMillis() / 1000);
        params.put("test", "1");
        // The sign is computed after every other entry is in the map, so it covers token, type,
        // page, time and test but not itself; copying into a TreeMap first sorts the keys, so the
        // HashMap's iteration order does not change the hash.
        params.put("sign", Md5Util.md5(ComparatorUtil.sortKey(ComparatorUtil.HashMap2TreeMap(params))));
        HttpManager.doObjPost5(GrobalParams.creditLog, params, new BaseGsonCallBack<List<CreditBean>>(new TypeToken<List<CreditBean>>() {
        }.getType()) {
            @Override
            public void onResult(List<CreditBean> msgBeenList) {
                PopUtils.hideWaitingDialog();
                // A null or empty result only shows a toast, so a refresh that returns nothing
                // leaves the old items on screen.
                if (msgBeenList != null && msgBeenList.size() > 0) {
                    if (isRefresh) {
                        mMsgItemList.clear();
                    }
                    mMsgItemList.addAll(msgBeenList);
                    mMsgAdapter.notifyDataSetChanged();
                } else {
                    ToastUtils.show("没有更多了");
                }

                // rl is visible only while the list holds no items.
                if (mMsgItemList != null && mMsgItemList.size() >= 1) {
                    rl.setVisibility(View.GONE);
                } else {
                    rl.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFail(int code, String msg) {
                super.onFail(code, msg);
                // Undoes the increment made by onLoadMore: a failed request for page 3 sets the
                // page back to 2, so the next load-more asks for page 3 again.
                if (!isRefresh && mCurrentPage > 1) {
                    mCurrentPage--;
                }
            }
        });

    }

    @Override
    public void onRefresh() {
        mCurrentPage = 1;
        requestData(true);
    }

    @Override
    public void onLoadMore() {
        // At page 100 no request is made and pull-to-load is switched off; otherwise it stays
        // enabled while the next page loads.
        if (mCurrentPage >= mTotalPage) {
            ToastUtils.show("没有更多了");
            lv_msg.setPullLoadEnable(false);
        } else {
            // The page is advanced before the request and stepped back if it fails.
            ++mCurrentPage;
            requestData(false);
            lv_msg.setPullLoadEnable(true);
        }
    }

    /**
     * The row count follows mMsgItemList, so the notifyDataSetChanged call in the callback is what
     * makes new items appear.
     */
    class MsgAdapter extends BaseAdapter {

        public MsgAdapter() {

        }

        @Override
        public int getCount() {
            return mMsgItemList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
        	// Each call inflates a new detail_item view; position and convertView are not read.
        	View view = View.inflate(getActivity(), R.layout.detail_item, null);
            return view;
        }
    }

}
