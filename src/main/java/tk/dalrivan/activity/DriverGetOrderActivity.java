/*
 * Shows a ride order that a driver has accepted, filling the screen from the launching intent's
 * extras, including an optional JSON "object" with the driver's picture, phone, plate and
 * passenger counts. The passenger can call or text that phone number from the icons. The passenger
 * can also confirm going home, or press back to cancel the order over HTTP. While the screen
 * lives, a local broadcast receiver handles pushed messages: a cancel closes the screen, and a
 * payment request opens PayActivity first. The receiver is registered in onCreate and unregistered
 * in onDestroy.
 */
package tk.dalrivan.activity;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONException;
import org.json.JSONObject;
import org.litepal.crud.DataSupport;

import tk.dalrivan.R;
import tk.dalrivan.activity.base.BaseActivity;
import tk.dalrivan.bean.db.UserCallCarInfo;
import tk.dalrivan.http.HttpRequest;
import tk.dalrivan.http.ServerCallback;
import tk.dalrivan.utils.FileUtils;
import tk.dalrivan.utils.IntentUtils;
import tk.dalrivan.utils.PopUtils;
import tk.dalrivan.utils.ToastUtils;

public class DriverGetOrderActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Raw "from" extra, read only in onBackPressed: "PC" in any case gives cancel type "1", "PH"
	 * gives "2", and anything else, including null, stays "1".
	 */
	private String from;

	@Override
	protected int setLayout() {
		return R.layout.fragment_driver_get_order;
	}

	@Override
	protected void initView() {
		// Paired with IntentUtils.removeActivity in onDestroy, so the activity is tracked only
		// while it exists.
		IntentUtils.addActivity(this);
		mTvTime = (TextView) findViewById(R.id.tv_time);
		mTvPeople = (TextView) findViewById(R.id.tv_people);
		mTvStart = (TextView) findViewById(R.id.tv_start);
		mTvEnd = (TextView) findViewById(R.id.tv_end);
		mTvPrice = (TextView) findViewById(R.id.tv_price);

		mTvPcNum = (TextView) findViewById(R.id.tv_pc_num);
		mTvDriver = (TextView) findViewById(R.id.tv_driver);
		mTvPlate = (TextView) findViewById(R.id.tv_plate);
		mTvOrderNum = (TextView) findViewById(R.id.tv_order_num);
		mIvIcon = (ImageView) findViewById(R.id.iv_icon);

		mIvPhone = (ImageView) findViewById(R.id.iv_phone);
		// Both icons route to onClick, which uses the mobile number parsed in onCreate.
		mIvPhone.setOnClickListener(this);
		mIvSms = (ImageView) findViewById(R.id.iv_sms);
		mIvSms.setOnClickListener(this);
	}

	private TextView mTvTime;
	private TextView mTvPeople;
	private TextView mTvStart;
	private TextView mTvEnd;
	private TextView mTvPrice;
	private UserCallCarInfo mUserCallCarInfo;

	private TextView mTvPcNum;
	private TextView mTvDriver;
	private TextView mTvPlate;
	private TextView mTvOrderNum;
	private ImageView mIvIcon;
	private ImageView mIvPhone;
	private ImageView mIvSms;

	@Override
	protected void initData() {
		// findFirst loads the first stored UserCallCarInfo row, or null when the table is empty.
		mUserCallCarInfo = DataSupport.findFirst(UserCallCarInfo.class);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registered before the extras are read, so pushes arriving while the screen is shown
		// reach the receiver.
		registerReceiver();
		from = getIntent().getStringExtra("from");
		String time = getIntent().getStringExtra("time");
		// A time equal to the begin_time_now resource shows a fixed label. Otherwise "8点30分"
		// becomes "8:30". The time extra is dereferenced in this branch, so callers pass it.
		if (getString(R.string.begin_time_now).equals(time)) {
			mTvTime.setText("现在");
		} else {
			mTvTime.setText(time.replace("点", ":").replace("分", ""));
		}
		mTvPeople.setText(getIntent().getStringExtra("people"));

		mTvStart.setText(getIntent().getStringExtra("start"));
		mTvEnd.setText(getIntent().getStringExtra("end"));
		
		mTvPrice.setText(getIntent().getStringExtra("price"));
		// Order id sent to the server by cancelOrder.
		mId=getIntent().getStringExtra("id");

		try {
			String object1 = getIntent().getStringExtra("object");
			// Driver details appear only when the JSON string is non-empty. A missing key throws
			// JSONException at that field and skips the rest, leaving later views and mobile
			// unset.
			if (!TextUtils.isEmpty(object1)) {
				JSONObject object = new JSONObject(object1);
				ImageLoader.getInstance().displayImage(object.getString("head_pic"), mIvIcon,
						FileUtils.getImageOption(R.drawable.person_photo));
				mTvOrderNum.setText("订单总人数：" + object.getString("pc_totle") + "人");
				mobile = object.getString("mobile");
				mTvDriver.setText(mobile);

				mTvPlate.setText(object.getString("car_plate") + " " + object.getString("car_color"));
				mTvPcNum.setText("已经拼到：" + object.getString("pc_num") + "人");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void initTitle() {
		getTvTopMid().setText("司机接单");
		getTvTopLeft().setVisibility(View.GONE);// 隐藏左边的按钮
		getTvTopRight().setText("首页");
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

	private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {

			if (null != intent) {
				// Push payload is a JSON string under BUNDLE_EXTRAS whose "op" picks the action;
				// unknown ops are ignored.
				String extras = intent.getStringExtra("BUNDLE_EXTRAS");
				try {
					JSONObject object = new JSONObject(extras);
					String op = object.getString("op");
					if ("cancel_order".equals(op)) {
						ToastUtils.show("司机取消了订单,请重新下单");
						finish();
					} else if ("shoukuan".equals(op)) {
						String order_amount = object.getString("order_amount");
						String oid = object.getString("id");
						// Payment type 1 opens PayActivity with from "pc" and type 2 with "ph".
						// Other values open nothing, but the screen still finishes.
						int type = object.getInt("type");
						if (type == 1) {
							Intent data = new Intent(DriverGetOrderActivity.this, PayActivity.class);
							data.putExtra("from", "pc");
							data.putExtra("oid", oid);
							data.putExtra("price", order_amount);
							startActivity(data);
						} else if (type == 2) {
							Intent data = new Intent(DriverGetOrderActivity.this, PayActivity.class);
							data.putExtra("from", "ph");
							data.putExtra("oid", oid);
							data.putExtra("price", order_amount);
							startActivity(data);
						}
						finish();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		LocalBroadcastManager.getInstance(this).unregisterReceiver(broadcastReceiver);
		IntentUtils.removeActivity(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_top_right:
			// The home button only finishes this screen after a "yes" answer; "no" does nothing.
			new AlertDialog.Builder(this).setMessage("是否回到首页？")
					.setNegativeButton("是", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							finish();// 直接销毁界面做处理
						}
					}).setNeutralButton("否", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {

						}
					}).show();
			break;
		case R.id.iv_phone:
			// 呼叫电话
			Uri uri = Uri.parse("tel:" + mobile);
			Intent intent = new Intent(Intent.ACTION_CALL, uri);
			startActivity(intent);
			break;
		case R.id.iv_sms:
			// An smsto URI opens a messaging app with the number filled in.
			Uri uri2 = Uri.parse("smsto:" + mobile);
			Intent intentMessage = new Intent(Intent.ACTION_VIEW, uri2);
			startActivity(intentMessage);
			break;
		default:
			break;
		}
	}

	@Override
	public void onBackPressed() {
		// Back does not close the screen by itself; it closes only once the server confirms the
		// cancel.
		new AlertDialog.Builder(this).setMessage("确定要取消此订单吗？")
				.setNegativeButton("确认", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						String type = "1";
						if ("PC".equalsIgnoreCase(from)) {
							type = "1";
						} else if ("PH".equalsIgnoreCase(from)) {
							type = "2";
						}
						cancelOrder(type);
					}
				}).setNeutralButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {

					}
				}).show();

	}

	private void registerReceiver() {
		// 注册广播
		IntentFilter filter = new IntentFilter("com.zhuimengdache.jpush.message");
		LocalBroadcastManager.getInstance(this).registerReceiver(broadcastReceiver, filter);
	}

	private String mobile;
	private String mId;

	private void cancelOrder(String type) {

		// The waiting dialog is hidden in both callbacks, so it cannot stay up after either
		// result.
		PopUtils.showWaitingDialog(this);
		HttpRequest.getInstence().cancel(this, type, mId, new ServerCallback<String>() {

			@Override
			public void onSuccess(String result) {
				PopUtils.hideWaitingDialog();
				ToastUtils.show("取消成功");
				// The screen finishes only on success; on error it stays so the user can retry.
				finish();
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				PopUtils.hideWaitingDialog();
				ToastUtils.show("取消失败");
			}
		});

	}

}
