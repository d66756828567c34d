/*
 * Collects a star rating and a text comment for an order, posts them as a signed request, then
 * leaves the screen. initData stores each rating change in mScore. sendComment rejects blank text,
 * needs a stored UserCallCarInfo row, and takes the order number from the "key_intent_oid" extra
 * or falls back to the stored order id. The back key, the skip button and a successful send all go
 * through finishActivity, which returns to HomeActivity unless the screen was opened with
 * "key_from_route_detail" set to true.
 */
package tk.dalrivan.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import java.util.HashMap;
import java.util.Map;

import org.litepal.crud.DataSupport;

import com.pellelin.user.Activity.HomeActivity;
import tk.dalrivan.GrobalParams;
import tk.dalrivan.R;
import tk.dalrivan.activity.base.BaseActivity;
import tk.dalrivan.bean.SuccessBean;
import tk.dalrivan.bean.db.UserCallCarInfo;
import tk.dalrivan.callback.BaseGsonCallBack;
import tk.dalrivan.callback.CommonCallback;
import tk.dalrivan.http.HttpManager;
import com.pellelin.user.Http.ComparatorUtil;
import muan.com.utils.Tools.Md5Util;
import tk.dalrivan.utils.PopUtils;
import tk.dalrivan.utils.SpUtils;
import tk.dalrivan.utils.ToastUtils;
import tk.dalrivan.view.RatingView;

public class SendCommentActivity extends BaseActivity implements View.OnClickListener {

    private EditText mEtComment;
    private RatingView mRatingView;
    /**
     * Sent as "rank"; it stays 0 if the user never touches the rating view.
     */
    private int mScore = 0;

    @Override
    protected void initTitle() {
        getTvTopLeft().setVisibility(View.INVISIBLE);
        getTvTopMid().setVisibility(View.INVISIBLE);
        getTvTopRight().setVisibility(View.INVISIBLE);
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_send_comment;
    }

    @Override
    protected void initView() {
        mEtComment = (EditText) findViewById(R.id.et_comment);
        mRatingView = (RatingView) findViewById(R.id.rating_bar);
        findViewById(R.id.btn_send).setOnClickListener(this);
        findViewById(R.id.btn_no_comment).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        mRatingView.setCallback(new CommonCallback() {
            @Override
            public void onResult(Object obj) {
                // The callback value is shifted down by one: for example, a reported "4" gives a
                // rank of 3. A non-numeric value would make parseInt throw.
                mScore = Integer.parseInt(obj.toString()) - 1;
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_send:
                sendComment();
                break;
            case R.id.btn_no_comment:
                finishActivity();
                break;
        }
    }

    private void sendComment() {
        String comment = mEtComment.getText().toString();
        // Whitespace-only input is rejected too: "  " passes the isEmpty check but trims to "".
        if (!TextUtils.isEmpty(comment) && !"".equals(comment.trim())) {
            UserCallCarInfo userCallCarInfo = DataSupport.findFirst(UserCallCarInfo.class);
            // Returns without a toast and without sending anything when no order row is stored.
            if (null == userCallCarInfo) return;
            PopUtils.showWaitingDialog(this);
            Map<String, String> params = new HashMap<>();
            params.put("token", SpUtils.getString("key_token", ""));
            String oid = getIntent().getStringExtra("key_intent_oid");
            // A non-empty extra takes priority; otherwise the stored order id is used.
            if (TextUtils.isEmpty(oid)) {
                params.put("order_sn", userCallCarInfo.getOid());
            } else {
                params.put("order_sn", oid);
            }
            params.put("rank", String.valueOf(mScore));
            params.put("comment", comment);
            params.put("time", System.currentTimeMillis() / 1000 + "");
            // The sign must be computed after every other field is put into the map, so that all
            // four fields plus the time are covered.
            params.put("sign", Md5Util.md5(ComparatorUtil.sortKey(ComparatorUtil.HashMap2TreeMap(params))));
            HttpManager.doObjPost4(GrobalParams.comment, params, new BaseGsonCallBack<SuccessBean>(SuccessBean.class) {
                @Override
                public void onResult(SuccessBean bean) {
                    PopUtils.hideWaitingDialog();
                    // A null bean counts as failure, so the screen stays open for another try.
                    if (null != bean) {
                        ToastUtils.show("感谢您的评价");
                        finishActivity();
                        finish();
                    } else {
                        ToastUtils.show("操作失败");
                    }
                }
            });
        } else {
            ToastUtils.show("请填写评价内容");
        }
    }

    private void finishActivity() {
        // When the extra is absent it defaults to false, which means the user is sent to the home
        // screen.
        if (!getIntent().getBooleanExtra("key_from_route_detail", false)) {
            Intent intent = new Intent(this, HomeActivity.class);
            // CLEAR_TOP removes any activities stacked above an existing HomeActivity, so the user
            // returns to it instead of to the order screens.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        finishActivity();
    }
}
