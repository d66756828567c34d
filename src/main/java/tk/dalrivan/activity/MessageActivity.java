/*
 * Shows server notice messages in an XListView, loaded a page at a time. initData creates the list
 * and adapter and loads page 1; pull to refresh resets to page 1 and replaces the list, and load
 * more moves to the next page and appends. Each request is signed with an MD5 of the sorted
 * parameters, added as "sign". The rl layout is visible only while the list is empty.
 */
package tk.dalrivan.activity;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import tk.dalrivan.GrobalParams;
import tk.dalrivan.R;
import tk.dalrivan.activity.base.BaseActivity;
import tk.dalrivan.bean.MessageBean;
import tk.dalrivan.callback.BaseGsonCallBack;
import tk.dalrivan.http.HttpManager;
import com.pellelin.user.Http.ComparatorUtil;
import tk.dalrivan.utils.IntentUtils;
import muan.com.utils.Tools.Md5Util;
import tk.dalrivan.utils.PopUtils;
import tk.dalrivan.utils.SpUtils;
import tk.dalrivan.utils.ToastUtils;
import tk.dalrivan.view.xlistview.XListView;

public class MessageActivity extends BaseActivity implements XListView.IXListViewListener {

    private XListView lv_msg;
    private int mCurrentPage = 1;
    /**
     * Fixed cap that onLoadMore checks; no server reply changes it.
     */
    private int mTotalPage = 100;
    private ArrayList<MessageBean> mMsgItemList;// 数据集合
    private MsgAdapter mMsgAdapter;
    private RelativeLayout rl;

    @Override
    protected void initTitle() {
        getTvTopMid().setText("消息中心");
    }

    @Override
    protected int setLayout() {
        return R.layout.fragment_message;
    }

    @Override
    protected void initView() {
        IntentUtils.addActivity(this);
        rl = (RelativeLayout) findViewById(R.id.rl);
        lv_msg = (XListView) findViewById(R.id.lv_msg);
        lv_msg.setXListViewListener(this);
        Log.e("TAG", "消息获取");
    }

    @Override
    protected void initData() {
        mMsgItemList = new ArrayList<MessageBean>();
        mMsgAdapter = new MsgAdapter();
        lv_msg.setAdapter(mMsgAdapter);
        requestData(false);

    }

    /**
     * isRefresh clears old items, but only when the reply has items, so an empty refresh keeps
     * what was shown.
     */
    private void requestData(final boolean isRefresh) {
        PopUtils.showWaitingDialog(this);
        Map<String, String> params = new HashMap<>();
        params.put("token", SpUtils.getString("key_token", ""));
        params.put("page", String.valueOf(mCurrentPage));
        // Request time in whole seconds.
        params.put("time", System.currentTimeMillis() / 1000 + "");
        //test
        params.put("test", "1");
        // Signs every parameter except the sign itself, which is added after it is computed.
        String sign = Md5Util.md5(ComparatorUtil.sortKey(ComparatorUtil.HashMap2TreeMap(params)));
        params.put("sign", sign);

        // The anonymous TypeToken subclass keeps the generic List<MessageBean> type so Gson can
        // parse a JSON array.
        Type type = new TypeToken<List<MessageBean>>() {
        }.getType();
        HttpManager.doObjPost5(GrobalParams.msgNotice, params, new BaseGsonCallBack<List<MessageBean>>(type) {
            @Override
            public void onResult(List<MessageBean> msgBeenList) {
                PopUtils.hideWaitingDialog();
                if (msgBeenList != null && msgBeenList.size() > 0) {
                    if (isRefresh) {
                        mMsgItemList.clear();
                    }
                    mMsgItemList.addAll(msgBeenList);
                    mMsgAdapter.notifyDataSetChanged();
                } else {
                    ToastUtils.show("没有更多了");
                }

                if (mMsgItemList != null && mMsgItemList.size() >= 1) {

                    rl.setVisibility(View.GONE);

                } else {
                    rl.setVisibility(View.VISIBLE);

                }
            }

            @Override
            public void onFail(int code, String msg) {
                super.onFail(code, msg);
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
        // Stops at page 100 and turns off pull loading; otherwise the page rises before
        // requestData, so the request asks for the new page.
        if (mCurrentPage >= mTotalPage) {

            ToastUtils.show("没有更多了");
            lv_msg.setPullLoadEnable(false);
        } else {
            mCurrentPage++;
            requestData(false);
            lv_msg.setPullLoadEnable(true);
        }
    }

    @Override
    protected void onDestroy() {
        IntentUtils.removeActivity(this);
        super.onDestroy();
    }

    /**
     * Row count follows mMsgItemList, so notifyDataSetChanged after each change is enough.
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

            // A new row is inflated on every call; convertView is not reused.
            View itemView = View.inflate(MessageActivity.this, R.layout.messege_item, null);
            TextView tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            TextView tv_content = (TextView) itemView.findViewById(R.id.tv_content);
            TextView tv_time = (TextView) itemView.findViewById(R.id.tv_time);

            //设置标题
            String title = mMsgItemList.get(position).getTitle();
            tv_title.setText(title);

            //设置消息内容
            String content = mMsgItemList.get(position).getMessage();
            tv_content.setText(content);

            //设置日期
            String time = mMsgItemList.get(position).getSend_time() + "000";
            // Formats in the device's default time zone.
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            String timesOrTime = df.format(new Date(Long.valueOf(time)));
            tv_time.setText(timesOrTime);
            return itemView;
        }
    }
}
