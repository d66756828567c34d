/*
 * Shows the assigned driver's details while a ride order is pending or underway, and lets the
 * rider phone the driver or cancel the order. Callers pass order details in through
 * getPcOrderDetai or getQcOrderDetai. These fill the labels and store the driver's number, which
 * the call dialog later shows and dials. cancelOrder picks one of two cancel requests by the host
 * activity's isQcar value. A successful cancel, or a CancelEvent arriving over EventBus, opens
 * HomeActivity and finishes the host. The fragment is registered with EventBus from view creation
 * until view destruction, so events reach it only while its view exists.
 */
package com.pellelin.user.Fragment;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pellelin.user.Activity.HomeActivity;
import com.pellelin.user.Activity.OntheWayActivity;
import com.pellelin.user.BaseClazz.BaseFragment;
import com.pellelin.user.Dialog.CallPhoneDialogHolder;
import com.pellelin.user.Events.CancelEvent;
import com.pellelin.user.Http.BaseModels;
import com.pellelin.user.Http.CreatMap;
import com.pellelin.user.Http.HttpHelper;
import com.pellelin.user.Model.OrderDetailBean;
import com.pellelin.user.Model.PcOrderDetailBean;
import com.pellelin.user.R;
import com.pellelin.user.Utils.FinalTools;
import com.pellelin.user.Utils.TextUtil;

import muan.com.utils.Tools.MessageUtils;
import muan.com.utils.Tools.PreferenceUtils;
import muan.com.utils.Widget.CircleImageView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class WaitFragment extends BaseFragment {


    @BindView(R.id.civ_head)
    CircleImageView civHead;
    @BindView(R.id.tv_drivername)
    TextView tvDrivername;
    @BindView(R.id.tv_carnum)
    TextView tvCarnum;
    @BindView(R.id.tv_cartype)
    TextView tvCartype;
    @BindView(R.id.tv_evaluate)
    TextView tvEvaluate;
    @BindView(R.id.tv_wait_cancel)
    TextView tvWaitCancel;
    @BindView(R.id.tv_wait_phone)
    TextView tvWaitPhone;
    /**
     * Replaced on every callPhone call; the dialog listeners read this field, so they act on the
     * most recently built dialog.
     */
    CallPhoneDialogHolder dialogHolder;

    /**
     * Set only by the two detail methods; until one runs, the call dialog shows and dials this
     * empty string.
     */
    String phoneNumer = "";
    @BindView(R.id.tv_wait_tips)
    TextView tvWaitTips;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View mFragmentView = inflater.inflate(R.layout.fragment_wait, container, false);
        // Views must be bound before initView or any detail method touches them.
        ButterKnife.bind(this, mFragmentView);
        isPrepared = true;
        // Paired with the unregister in onDestroyView; EventBus rejects registering the same
        // subscriber twice, so each register needs that matching unregister before the view is
        // created again.
        EventBus.getDefault().register(this);
        initView();
        return mFragmentView;
    }

    private void initView() {
    }

    @Override
    protected void lazyLoad() {


    }


    /**
     * Both buttons share this handler and are told apart by view id.
     */
    @OnClick({R.id.tv_wait_phone, R.id.tv_wait_cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_wait_phone:
                // Runtime permission checks exist only from API 23 (M); on older versions the
                // permission is granted at install, so the dialog opens directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (mActivity.checkSelfPermission(Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                        // Passes request code 1, a task that opens the call dialog, and a task
                        // that tells the user the permission is missing and must be enabled in
                        // settings.
                        requestPermission(1, new String[]{Manifest.permission.CALL_PHONE}, new Runnable() {
                                    @Override
                                    public void run() {
                                        callPhone();
                                    }
                                },
                                new Runnable() {
                                    @Override
                                    public void run() {
                                        MessageUtils.alertLongMessageCENTER("没有权限, 你需要去设置中开启相应权限.");
                                    }
                                });
                    } else {
                        callPhone();
                    }
                } else {
                    callPhone();
                }
                break;
            case R.id.tv_wait_cancel:
                cancelOrder();
                break;
        }
    }

    /**
     * ACTION_CALL places the call without a second confirmation and needs CALL_PHONE, which is why
     * onViewClicked checks that permission first; this dialog is the user's only chance to back
     * out.
     */
    private void callPhone() {
        dialogHolder = new CallPhoneDialogHolder(getActivity());
        dialogHolder.cancleBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogHolder.mDialog.dismiss();
            }
        });
        dialogHolder.dialogContent.setText(phoneNumer);
        dialogHolder.commitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_CALL);
                // With phoneNumer "123" the URI is "tel:123".
                Uri data = Uri.parse("tel:" + phoneNumer);
                intent.setData(data);
                startActivity(intent);
                dialogHolder.mDialog.dismiss();
            }
        });
        dialogHolder.mDialog.show();
    }

    private void cancelOrder() {
        // The host must be an OntheWayActivity, otherwise this cast throws; "pcar" orders are
        // cancelled by the activity's orderId, all others by the order_sn kept in preferences.
        if ("pcar".equals(((OntheWayActivity) mActivity).isQcar)) {

            HttpHelper.getInstance().getRetrofitService(getActivity()).postCancelPcarOrder(
                    new CreatMap.Builder(getActivity()).
                            addParams("pc_id", ((OntheWayActivity) mActivity).orderId).build().getParam())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Subscriber<BaseModels>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            MessageUtils.alertLongMessageCENTER(getString(R.string.cancel_order_fail));
                        }

                        @Override
                        public void onNext(BaseModels o) {
                            // Code 0 is treated as success; any other code, like onError, shows
                            // the failure message and leaves the user on this screen.
                            if (o.getCode() == 0) {
                                MessageUtils.alertLongMessageCENTER(getString(R.string.cancel_order_success));
                                startActivity(new Intent(getActivity(), HomeActivity.class));
                                mActivity.finish();
                            } else {
                                MessageUtils.alertLongMessageCENTER(getString(R.string.cancel_order_fail));
                            }
                        }
                    });
        } else {
            HttpHelper.getInstance().getRetrofitService(getActivity()).postCancelOrder(
                    new CreatMap.Builder().
                            addParams("order_sn", PreferenceUtils.getInstance().getString("order_sn", "")).build().getParam())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Subscriber<BaseModels>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            MessageUtils.alertLongMessageCENTER(getString(R.string.cancel_order_fail));
                        }

                        @Override
                        public void onNext(BaseModels o) {
                            if (o.getCode() == 0) {
                                MessageUtils.alertLongMessageCENTER(getString(R.string.cancel_order_success));
                                // Clears the shared start and end place names before returning
                                // home; the pcar branch above leaves them as they are.
                                FinalTools.END_POINT_NAME = "";
                                FinalTools.STAR_POINT_NAME = "";
                                startActivity(new Intent(mActivity, HomeActivity.class));
                                mActivity.finish();
                            } else {
                                MessageUtils.alertLongMessageCENTER(getString(R.string.cancel_order_fail));
                            }
                        }
                    });
        }


    }

    /**
     * Status "21" shows that the driver has reached the pickup point and "22" that the passenger
     * is aboard; any other status leaves the tip text as it was. Order status and getCar() must be
     * non-null or these calls throw.
     */
    public void getPcOrderDetai(PcOrderDetailBean orderDetailBean) {

        if (orderDetailBean.getOrder_status().equals("21")) {
            tvWaitTips.setText("司机已经到达预订地点");
        }
        if (orderDetailBean.getOrder_status().equals("22")) {
            tvWaitTips.setText("乘客已上车");
        }

        phoneNumer = orderDetailBean.getDriver_mobile();
        if (!TextUtil.isEmpty(orderDetailBean.getDriver_nickname())) {
            tvDrivername.setText(orderDetailBean.getDriver_nickname());
        }
        if (!TextUtil.isEmpty(orderDetailBean.getCar().getCar_plate())) {
            tvCarnum.setText(orderDetailBean.getCar().getCar_plate());
        }
        // Color and brand are joined with no separator, e.g. "White" and "Sedan" give
        // "WhiteSedan"; the label is set only when the joined text is not empty.
        if (!TextUtil.isEmpty(orderDetailBean.getCar().getCar_color() + orderDetailBean.getCar().getCar_brand())) {
            tvCartype.setText(orderDetailBean.getCar().getCar_color() + orderDetailBean.getCar().getCar_brand());
        }

    }

    /**
     * The tip first defaults to a "contacting an express car" message and later checks overwrite
     * it. For example, status "3" sets the default, skips the "2" check, and then shows "heading
     * to the destination". getOrder() and getDriver_info() must be non-null.
     */
    public void getQcOrderDetai(OrderDetailBean orderDetailBean) {

        tvWaitTips.setText("稍等片刻，正在为您联系快车");
        if (orderDetailBean.getOrder().getOrder_status().equals("2")) {
            tvWaitTips.setText("司机已经到达预订地点");
        }
        if (orderDetailBean.getOrder().getOrder_status().equals("3") || orderDetailBean.getOrder().getOrder_status().equals("4")) {
            tvWaitTips.setText("正在前往目的地");
        }

        // Stored even when empty or null, replacing any earlier number, since only the label
        // updates below check for empty text.
        phoneNumer = orderDetailBean.getDriver_info().getMobile();
        if (!TextUtil.isEmpty(orderDetailBean.getDriver_info().getNickname())) {
            tvDrivername.setText(orderDetailBean.getDriver_info().getNickname());
        }
        if (!TextUtil.isEmpty(orderDetailBean.getDriver_info().getCar_plate())) {
            tvCarnum.setText(orderDetailBean.getDriver_info().getCar_plate());
        }
        if (!TextUtil.isEmpty(orderDetailBean.getDriver_info().getCar_color() + orderDetailBean.getDriver_info().getCar_brand())) {
            tvCartype.setText(orderDetailBean.getDriver_info().getCar_color() + orderDetailBean.getDriver_info().getCar_brand());
        }

    }

    /**
     * Runs on the main thread because it shows a message and starts an activity; it handles a
     * cancel made elsewhere the same way a successful local cancel is handled.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void mainEvent(final CancelEvent messageEvent) {
        MessageUtils.alertLongMessageCENTER(getString(R.string.canceled_order));
        FinalTools.END_POINT_NAME = "";
        FinalTools.STAR_POINT_NAME = "";
        startActivity(new Intent(mActivity, HomeActivity.class));
        mActivity.finish();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering here stops events from reaching a fragment whose views have been torn
        // down.
        EventBus.getDefault().unregister(this);
    }
}
