/*
 * Shows the details of a placed trip order while it waits for a driver, and leaves the screen when
 * the order is cancelled or taken. onCreate registers a local broadcast receiver and fills the
 * text views from the launching intent's extras; onDestroy unregisters the receiver. Push messages
 * arrive as a JSON string in the BUNDLE_EXTRAS extra. A cancel_order op closes the screen, and a
 * receive_order op opens DriverGetOrderActivity with the trip details and closes this one. The
 * title's right button and the back key both ask for confirmation and then cancel the order on the
 * server through cancelOrder.
 */
package tk.dalrivan.activity;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.TextView;

import org.json.JSONException;
import org.json.JSONObject;
import org.litepal.crud.DataSupport;

import tk.dalrivan.R;
import tk.dalrivan.activity.base.BaseActivity;
import tk.dalrivan.bean.db.UserCallCarInfo;
import tk.dalrivan.http.HttpRequest;
import tk.dalrivan.http.ServerCallback;
import tk.dalrivan.utils.PopUtils;
import tk.dalrivan.utils.ToastUtils;

public class PhWaitDriverActivity extends BaseActivity implements View.OnClickListener {

    private TextView mTvTime;
    private TextView mTvPeople;
    private TextView mTvStart;
    private TextView mTvEnd;
    private TextView mTvPrice;
    private TextView mTvSendPhone;
    private TextView mTvReceiverPhone;
    private TextView mTvReceiverNick;
    private UserCallCarInfo mUserCallCarInfo;
    /**
     * These trip fields are copied from the intent in onCreate; time, start, end and mId are
     * forwarded when a driver takes the order.
     */
    private String time;
    private String people;
    private String start;
    private String end;
    private String price;
    private String sendPhone;
    private String receiverPhone;
    private String receiverNick;
    private String from;

    @Override
    protected int setLayout() {
        return R.layout.fragment_wait_driver_ph;
    }

    @Override
    protected void initView() {
        mTvTime = (TextView) findViewById(R.id.tv_time);
        mTvPeople = (TextView) findViewById(R.id.tv_people);
        mTvStart = (TextView) findViewById(R.id.tv_start);
        mTvEnd = (TextView) findViewById(R.id.tv_end);
        mTvPrice = (TextView) findViewById(R.id.tv_price);
        mTvSendPhone = (TextView) findViewById(R.id.tv_send_phone);
        mTvReceiverPhone = (TextView) findViewById(R.id.tv_receiver_phone);
        mTvReceiverNick = (TextView) findViewById(R.id.tv_receiver_nick);
    }

    @Override
    protected void initData() {
        // Reads the first UserCallCarInfo row stored by LitePal; the result is null when the table
        // is empty.
        mUserCallCarInfo = DataSupport.findFirst(UserCallCarInfo.class);
    }

    /**
     * The order id from the "id" extra; cancelOrder sends it, and the receive_order branch
     * forwards it.
     */
    private String mId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The text views are filled right after super.onCreate returns, so they must already be
        // bound by then.
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy.
        registerReceiver();
        from = getIntent().getStringExtra("from");
        time = getIntent().getStringExtra("time");
        mTvTime.setText(time);
        sendPhone = getIntent().getStringExtra("sendP");
        mTvSendPhone.setText(sendPhone);
        receiverPhone = getIntent().getStringExtra("receiverP");
        mTvReceiverPhone.setText(receiverPhone);
        receiverNick = getIntent().getStringExtra("receiverN");
        mTvReceiverNick.setText(receiverNick);
        start = getIntent().getStringExtra("start");
        mTvStart.setText(start);
        end = getIntent().getStringExtra("end");
        mTvEnd.setText(end);
        mId = getIntent().getStringExtra("id");
    }

    @Override
    protected void initTitle() {
        getTvTopMid().setText("等待车主接单");
        // The back arrow is hidden, so leaving goes through this right button or the confirmation
        // in onBackPressed.
        getTvTopLeft().setVisibility(View.GONE);
        getTvTopRight().setText("取消");
        getTvTopRight().setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the push receiver so that LocalBroadcastManager no longer holds this activity.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(broadcastReceiver);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_top_right:
                // The negative button carries the confirm label and triggers the cancel; the
                // neutral button only dismisses the dialog and leaves the order waiting.
                new AlertDialog.Builder(this).setMessage("确定要取消此订单吗？").setNegativeButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Both confirmation paths pass the same type value "2".
                        cancelOrder("2");
                    }
                }).setNeutralButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).show();
                break;
        }
    }

    private void cancelOrder(String type) {
        // Both callbacks hide the waiting dialog; only success closes the screen, and a failure
        // leaves the user here to try again.
        PopUtils.showWaitingDialog(this);
        HttpRequest.getInstence().cancel(this, type, mId, new ServerCallback<String>() {
            @Override
            public void onSuccess(String result) {
                PopUtils.hideWaitingDialog();
                ToastUtils.show("取消成功");
                finish();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                PopUtils.hideWaitingDialog();
                ToastUtils.show("取消失败");
            }
        });
    }

    /**
     * super.onBackPressed is not called, so the back key never closes the screen directly; the
     * screen only closes after a successful cancel or a push.
     */
    @Override
    public void onBackPressed() {
        new AlertDialog.Builder(PhWaitDriverActivity.this).setMessage("确定要取消此订单吗？").setNegativeButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                cancelOrder("2");
            }
        }).setNeutralButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        }).show();
    }


    //--------------------接收推送广播来进行处理--------------------------

    //--------------注册广播-----------------
    private void registerReceiver() {
        IntentFilter intentFilter = new IntentFilter("com.zhuimengdache.jpush.message");
        LocalBroadcastManager.getInstance(this).registerReceiver(broadcastReceiver, intentFilter);
    }

    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                String bundleStr = intent.getStringExtra("BUNDLE_EXTRAS");
                // A parsing failure, including a missing op key, is caught and printed, and the
                // screen stays as it is.
                try {
                    JSONObject jsonObject = new JSONObject(bundleStr);
                    String op = jsonObject.getString("op");
                    // Ops other than cancel_order and receive_order are ignored.
                    if ("cancel_order".equals(op)) {
                        ToastUtils.show("司机取消了订单,请重新下单");
                        finish();
                    } else if ("receive_order".equals(op)) {
                        //司机接单走这里
                        Intent intentDriver = new Intent(PhWaitDriverActivity.this, DriverGetOrderActivity.class);
                        // The from extra is fixed to PH here rather than passing on the value this
                        // screen received.
                        intentDriver.putExtra("from", "PH");
                        intentDriver.putExtra("time", time);
                        intentDriver.putExtra("people", people);
                        intentDriver.putExtra("start", start);
                        intentDriver.putExtra("end", end);
                        intentDriver.putExtra("price", "？？");
                        intentDriver.putExtra("id", mId);
                        // The whole push payload is forwarded as a string for the next screen to
                        // parse.
                        intentDriver.putExtra("object", jsonObject.toString());
                        startActivity(intentDriver);
                        // Finishing after startActivity removes this waiting screen from the back
                        // stack.
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    };

}
