/*
 * Collects a driver rating after a trip and returns the user to the home screen. Four tag views
 * act as a single choice, a star bar gives the score, and an edit box takes optional text. On
 * submit the form is swapped for a thank-you message and the rating is posted at the same time.
 * After a 1.5 second delay the home screen opens and the host activity finishes; the close icon
 * does the same at once. Posting reads the order id from the host, so the fragment must sit inside
 * OntheWayActivity.
 */
package com.pellelin.user.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pellelin.user.Activity.HomeActivity;
import com.pellelin.user.Activity.OntheWayActivity;
import com.pellelin.user.BaseClazz.BaseFragment;
import com.pellelin.user.Http.BaseModels;
import com.pellelin.user.Http.CreatMap;
import com.pellelin.user.Http.HttpHelper;
import com.pellelin.user.R;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 作用：评价司机fragment
 */

public class JudgeFragment extends BaseFragment {


    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.tv_judge_clear)
    TextView tvJudgeClear;
    @BindView(R.id.tv_judge_map)
    TextView tvJudgeMap;
    @BindView(R.id.tv_judge_safe)
    TextView tvJudgeSafe;
    @BindView(R.id.tv_judge_attitude)
    TextView tvJudgeAttitude;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.ll_judge)
    LinearLayout llJudge;
    @BindView(R.id.tv_thanks)
    TextView tvThanks;
    @BindView(R.id.totalScore)
    RatingBar totalScore;
    @BindView(R.id.bt_commit)
    Button btCommit;
    //上次选择的标签
    View lastChoice;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View mFragmentView = inflater.inflate(R.layout.fragment_judge, container, false);
        ButterKnife.bind(this, mFragmentView);
        isPrepared = true;
        initView();
        return mFragmentView;
    }


    private void initView() {
        // The clear tag starts as the current choice so selectJudge always has a view to
        // re-enable; it is not disabled here.
        lastChoice = tvJudgeClear;
    }

    /**
     * Nothing is fetched lazily, because the form needs no data before it is shown.
     */
    @Override
    protected void lazyLoad() {

    }


    @OnClick({R.id.iv_close, R.id.bt_commit, R.id.tv_judge_clear, R.id.tv_judge_map, R.id.tv_judge_safe, R.id.tv_judge_attitude})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                //点击关闭跳转到主页面
                startActivity(new Intent(getActivity(), HomeActivity.class));
                getActivity().finish();
                break;
            case R.id.bt_commit:
                // The thank-you text shows at once; the post is not awaited, so its reply does not
                // change the screen.
                llJudge.setVisibility(View.INVISIBLE);
                tvThanks.setVisibility(View.VISIBLE);
                postJudge();
                //延时跳转到首页面
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The page may have been left meanwhile; then it stays where the user went.
                        if (getActivity() == null) {
                            return;
                        }
                        startActivity(new Intent(getActivity(),HomeActivity.class));
                        getActivity().finish();
                    }
                }, 1500);
                break;
            case R.id.tv_judge_clear:
            case R.id.tv_judge_map:
            case R.id.tv_judge_safe:
            case R.id.tv_judge_attitude:
                selectJudge(view);
                break;
        }
    }

    /**
     * Keeps one tag selected by disabling the chosen view, and a disabled view gets no clicks.
     * Example: clear is current and safe is tapped, so clear is re-enabled and safe is disabled.
     */
    private void selectJudge(View view) {
        lastChoice.setEnabled(true);
        lastChoice = view;
        lastChoice.setEnabled(false);
    }

    /**
     * Sends order_sn from the host OntheWayActivity, rank as the rating float in text form (4.5
     * becomes "4.5"), and comment. When the edit box is empty the thank-you label text is sent as
     * the comment. The request runs on the io scheduler and callbacks arrive on the main thread,
     * but all three callbacks are empty, so success and failure are both left unhandled.
     */
    private void postJudge() {
        HttpHelper.getInstance().getRetrofitService(getActivity()).postJudge(new CreatMap
                .Builder(getActivity())
                .addParams("order_sn", ((OntheWayActivity) getActivity()).orderId)
                .addParams("rank",totalScore.getRating()+"")
                .addParams("comment",TextUtils.isEmpty(etContent.getText().toString())?tvThanks.getText().toString():etContent.getText().toString())
                .build().getParam()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribeOn(Schedulers.io()).subscribe(
                new Subscriber<BaseModels>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(BaseModels o) {

                    }
                });

    }
}
