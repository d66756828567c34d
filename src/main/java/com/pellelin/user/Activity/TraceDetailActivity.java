/*
 * Shows the amount of one trip order. On creation it requests the detail for the pc_id passed in
 * COMMON_INTENT_STR and writes the order amount into tvMoney, with the number enlarged by a
 * RelativeSizeSpan. A second request, keyed by order_sn, fills the start, distance and time fee
 * rows and the payment line from an OrderDetailBean. Both requests run on the io scheduler and
 * update views on the main thread.
 */
package com.pellelin.user.Activity;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pellelin.user.BaseClazz.BaseActivity;
import com.pellelin.user.Http.CreatMap;
import com.pellelin.user.Http.HttpHelper;
import com.pellelin.user.Http.ResponseFunc;
import com.pellelin.user.Model.OrderDetailBean;
import com.pellelin.user.Model.PcOrderDetailBean;
import com.pellelin.user.R;
import com.pellelin.user.Utils.FinalTools;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TraceDetailActivity extends BaseActivity {

    @BindView(R.id.title_left)
    ImageView titleLeft;
    @BindView(R.id.title_middle)
    TextView titleMiddle;
    @BindView(R.id.tv_starfee_num)
    TextView tvStarfeeNum;
    @BindView(R.id.tv_distancefee)
    TextView tvDistancefee;
    @BindView(R.id.tv_distancefee_num)
    TextView tvDistancefeeNum;
    @BindView(R.id.tv_timefee)
    TextView tvTimefee;
    @BindView(R.id.tv_timefee_num)
    TextView tvTimefeeNum;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_payway)
    TextView tvPayway;

    /**
     * Holds the latest formatted amount and is rebuilt on each response.
     */
    SpannableString spanString;//得到要显示的字符串

    @Override
    public void initData() {
        getPcOrderDetai();//特卖车


    }

    @Override
    public void initView() {
        titleMiddle.setText(getString(R.string.trace_detail));
    }

    @Override
    public int getContentLayout() {
        return R.layout.activity_tracedetail;
    }


    @OnClick(R.id.title_left)
    public void onViewClicked() {
         finish();
    }



    /**
     * Fills the fee breakdown from the order found by order_sn. Minutes and distance are formatted
     * into their label strings, each fee gets the price unit appended, and the total is styled the
     * same way as in getPcOrderDetai.
     */
    private void getOrderDetai() {
        Subscriber mSubscriber = new Subscriber<OrderDetailBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(OrderDetailBean detail) {
                tvTimefee.setText(String.format(getString(R.string.pay_money_time), detail.getOrder().getMinute()));
                tvDistancefee.setText(String.format(getString(R.string.pay_money_distance), detail.getOrder().getDistance()));
                tvTimefeeNum.setText("" + detail.getOrder().getTime_fee() + getString(R.string.priceunit));
                tvDistancefeeNum.setText("" + detail.getOrder().getKm_fee() + getString(R.string.priceunit));
                tvStarfeeNum.setText("" + detail.getOrder().getStart_fee() + getString(R.string.priceunit));
                String money = getString(R.string.paymoney) + detail.getOrder().getFee_amount() + getString(R.string.priceunit);
                spanString = new SpannableString(money);
                // The span starts right after the paymoney label and stops one character before
                // the end, so only the last character keeps normal size. For example, a 4-char
                // label plus "30" plus a 1-char unit gives length 7 and a span from 4 to 6, which
                // enlarges "30".
                spanString.setSpan(new RelativeSizeSpan(1.8f), getString(R.string.paymoney).length(), money.length() - 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE); //设置字体大小
                tvMoney.setText(spanString);
                tvPayway.setText(getString(R.string.pay_way)+"支付宝");
            }
        };

        HttpHelper.getInstance()
                .getRetrofitService(this)
                .getOrderDetail(new CreatMap.Builder(this)
                        .addParams("order_sn", getIntent().getStringExtra(FinalTools.COMMON_INTENT_STR))
                        .build()
                        .getParam())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .map(new ResponseFunc<OrderDetailBean>())
                .subscribe(mSubscriber);
    }

    /**
     * Looks up the order by the pc_id taken from COMMON_INTENT_STR and shows only its total
     * amount; onError does nothing, so tvMoney keeps its layout text on failure.
     */
    private void  getPcOrderDetai(){
        Subscriber mSubscriber=new Subscriber<PcOrderDetailBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(PcOrderDetailBean detail) {

                // Three spaces on each side keep the amount apart from the label and the unit.
                // With a 4-char label, "25" and a 1-char unit, the string is 13 long and the span
                // covers indices 4 to 11, which enlarges the spaces and the amount but not the
                // unit.
                String money = getString(R.string.paymoney) +"   "+ detail.getOrder_amount()+"   "+getString(R.string.priceunit);
                spanString = new SpannableString(money);
                spanString.setSpan(new RelativeSizeSpan(1.8f), getString(R.string.paymoney).length(), money.length() - 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE); //设置字体大小
                tvMoney.setText(spanString);


            }
        };

        // Uses the same scheduler pair as getOrderDetai: the network call runs on io, and because
        // observeOn precedes map, the ResponseFunc step and the view update run on the main
        // thread.
        HttpHelper.getInstance()
                .getRetrofitService(this)
                .getPcarOrderDetail(new CreatMap.Builder().addParams("pc_id", getIntent().getStringExtra(FinalTools.COMMON_INTENT_STR)).build().getParam())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .map(new ResponseFunc<PcOrderDetailBean>())
                .subscribe(mSubscriber);
    }
}
