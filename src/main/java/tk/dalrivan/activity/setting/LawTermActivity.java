/*
 * Shows a legal terms screen with a WebView that loads GrobalParams.fltk, plus two rows that each
 * open a full-screen dialog showing an HTML page bundled in the app's assets. onClick creates each
 * dialog on first use and reuses it afterwards. onBackPressed closes whichever dialog is open
 * before leaving, and onKeyDown sends the back key through the main WebView's history first. The
 * two dialog classes share one layout and differ only in their title text and the asset file they
 * load.
 */
package tk.dalrivan.activity.setting;

import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import tk.dalrivan.GrobalParams;
import tk.dalrivan.R;
import tk.dalrivan.activity.base.BaseActivity;

public class LawTermActivity extends BaseActivity implements View.OnClickListener {

    // 法律声明及隐私政策对话框
    private PrivacyDetailDialog mPrivacyDetailDialog;

    // 代驾服务第三方协议
    private AgreementDetailDialog mAgreementDetailDialog;


    private WebView web;

    @Override
    protected void initTitle() {
        getTvTopMid().setText("法律条款");
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_law_term;
    }

    @Override
    protected void initView() {
        // Both rows use this activity as their listener, and onClick tells them apart by view id.
        findViewById(R.id.pdi_privacy).setOnClickListener(this);
        findViewById(R.id.pdi_agreement).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        web = (WebView) findViewById(R.id.web);

        WebSettings webSettings = web.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setBuiltInZoomControls(true);
        // The client keeps followed links inside this WebView, so its history grows for onKeyDown
        // to walk back.
        web.setWebViewClient(new webViewClient());
        web.loadUrl(GrobalParams.fltk);
    }

    private class webViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true tells the WebView the load is handled, and the loadUrl call shows the
            // page in this same view.
            view.loadUrl(url);
            return true;
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pdi_privacy:
                // The dialog is created on the first click and kept, so its page loads only once,
                // in the constructor, and reopening the dialog shows the same page state.
                if (null == mPrivacyDetailDialog) {
                    mPrivacyDetailDialog = new PrivacyDetailDialog(this);
                }
                mPrivacyDetailDialog.show();
                break;

            case R.id.pdi_agreement:
                // The agreement dialog follows the same create-once, reuse-later rule as the
                // privacy dialog.
                if (null == mAgreementDetailDialog) {
                    mAgreementDetailDialog = new AgreementDetailDialog(this);
                }
                mAgreementDetailDialog.show();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // The privacy dialog is checked first, so if both dialogs are showing, one press closes
        // only the privacy dialog and the next press closes the agreement dialog.
        if (null != mPrivacyDetailDialog && mPrivacyDetailDialog.isShowing()) {
            mPrivacyDetailDialog.dismiss();
        } else if (null != mAgreementDetailDialog && mAgreementDetailDialog.isShowing()) {
            mAgreementDetailDialog.dismiss();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back goes through the WebView history first; back with no history finishes the screen,
        // and any other key keeps its normal action.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && web.canGoBack()) {
            web.goBack();
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return false;
    }


    /**
     * 法律声明及隐私政策对话框
     */
    private class PrivacyDetailDialog extends Dialog {

        private WebView mWebView;

        public PrivacyDetailDialog(Context context) {
            this(context, R.style.transparent_fullscreen_dialog);
        }

        public PrivacyDetailDialog(Context context, int themeResId) {
            super(context, themeResId);
            // This layout is shared with AgreementDetailDialog. The title bar's left view closes
            // the dialog and the middle view is given this dialog's own title.
            setContentView(R.layout.dialog_setting_law_privacy);

            findViewById(R.id.tv_top_left).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });

            ((TextView) findViewById(R.id.tv_top_middle)).setText("法律声明及隐私政策");

            mWebView = (WebView) findViewById(R.id.web_view);
            // The page comes from the app's assets folder and loads as soon as the dialog is
            // built, before show is called. This dialog's WebView keeps its default settings and
            // client.
            mWebView.loadUrl("file:///android_asset/setting_law_privacy.html");
        }

    }

    /**
     * 代驾服务第三方协议
     */
    private class AgreementDetailDialog extends Dialog {

        private WebView mWebView;

        public AgreementDetailDialog(Context context) {
            this(context, R.style.transparent_fullscreen_dialog);
        }

        public AgreementDetailDialog(Context context, int themeResId) {
            super(context, themeResId);
            setContentView(R.layout.dialog_setting_law_privacy);

            findViewById(R.id.tv_top_left).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });

            ((TextView) findViewById(R.id.tv_top_middle)).setText("代驾服务第三方协议");

            mWebView = (WebView) findViewById(R.id.web_view);
            // Same flow as the privacy dialog, with a different bundled page.
            mWebView.loadUrl("file:///android_asset/setting_law_agreement.html");
        }

    }

}
