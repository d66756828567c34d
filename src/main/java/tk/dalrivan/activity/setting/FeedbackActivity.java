/*
 * Builds a help and feedback screen with two parts: a list of issue titles from the feedback_issue
 * string array, and a WebView that loads GrobalParams.bzfk. Tapping an issue opens a full-screen
 * dialog that shows that issue with the answer at the same index of the feedback_answer array, so
 * the two arrays are matched only by position. The dialog is created on the first tap and reused
 * after that. onBackPressed closes an open dialog before leaving, and onKeyDown sends the back key
 * through the WebView history first.
 */
package tk.dalrivan.activity.setting;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import tk.dalrivan.GrobalParams;
import tk.dalrivan.R;
import tk.dalrivan.activity.base.BaseActivity;

public class FeedbackActivity extends BaseActivity {

    private ListView mLvIssue;

    // 查看问题答案对话框
    private IssueAnswerDialog mIssueAnswerDialog;

    private WebView web;

    @Override
    protected void initTitle() {
        getTvTopMid().setText("帮助与反馈");
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_setting_feedback;
    }

    @Override
    protected void initView() {
        mLvIssue = (ListView) findViewById(R.id.lv_issue);
    }

    @Override
    protected void initData() {
        // The array is final so the click listener can read it, and the tapped list position
        // indexes straight into it.
        final String[] data = getResources().getStringArray(R.array.feedback_issue);
        mLvIssue.setAdapter(new ArrayAdapter(this, R.layout.item_feedback_issue, R.id.tv_issue, data));
        mLvIssue.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The dialog is created lazily and kept, so later taps reuse the same dialog and
                // only replace its two texts.
                if (null == mIssueAnswerDialog) {
                    mIssueAnswerDialog = new IssueAnswerDialog(FeedbackActivity.this);
                }
                mIssueAnswerDialog.showDialog(data[position], position);
            }
        });


        web = (WebView) findViewById(R.id.web);

        WebSettings webSettings = web.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setBuiltInZoomControls(true);
        web.setWebViewClient(new webViewClient());
        web.loadUrl(GrobalParams.bzfk);
    }

    @Override
    public void onBackPressed() {
        // An open answer dialog is closed first, so back returns to the list instead of leaving
        // the screen.
        if (null != mIssueAnswerDialog && mIssueAnswerDialog.isShowing()) {
            mIssueAnswerDialog.dismiss();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * 问题答案对话框
     */
    private class IssueAnswerDialog extends Dialog {

        private TextView mTvIssueDetail;


        private TextView mTvAnswerDetail;

        private String[] mAnswers;

        public IssueAnswerDialog(Context context) {
            this(context, R.style.setting_fullscreen_dialog);
        }

        public IssueAnswerDialog(Context context, int themeResId) {
            super(context, themeResId);

            setContentView(R.layout.dialog_setting_issue_answer);

            findViewById(R.id.tv_top_left).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });

            // INVISIBLE rather than GONE hides the shared title bar's middle text but keeps the
            // space it takes up.
            findViewById(R.id.tv_top_middle).setVisibility(View.INVISIBLE);

            mTvIssueDetail = (TextView) findViewById(R.id.tv_issue_detail);


            mTvAnswerDetail = (TextView) findViewById(R.id.tv_answer_detail);


            // The answers are read once, when the dialog is built, and showDialog only indexes
            // into this array.
            mAnswers = getResources().getStringArray(R.array.feedback_answer);
        }


        public void showDialog(String issue, int index) {
            // This guards against the answer array being shorter than the issue array. For
            // example, with 5 issues and 4 answers, tapping position 4 returns here and no dialog
            // appears.
            if (index < 0 || index >= mAnswers.length) {
                return;
            }
            // TextUtils.concat joins the fixed question label and the issue title into one
            // CharSequence for the issue line.
            mTvIssueDetail.setText(TextUtils.concat("问:", issue));
            mTvAnswerDetail.setText(mAnswers[index]);
            show();
        }

    }

    private class webViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Handling the URL here and returning true keeps pages in this WebView and adds them
            // to the history that onKeyDown uses.
            view.loadUrl(url);
            return true;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back walks the WebView history first; back with no history finishes the activity, and
        // any other key keeps its normal action.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && web.canGoBack()) {
            web.goBack();
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return false;
    }
}
