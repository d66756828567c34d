/*
 * Shows a single WebView screen that loads the page at GrobalParams.lxwm with JavaScript, file
 * access and zoom controls turned on, and keeps every followed link inside that same view. The
 * activity registers itself with IntentUtils when its layout is requested and unregisters in
 * onDestroy. onKeyDown makes the back key step through the page history before it closes the
 * screen.
 */
package tk.dalrivan.activity.setting;

import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import tk.dalrivan.GrobalParams;
import tk.dalrivan.R;
import tk.dalrivan.activity.base.BaseActivity;
import tk.dalrivan.utils.IntentUtils;

public class ContactWeActivity extends BaseActivity {

    private WebView web;

    @Override
    protected void initTitle() {
        getTvTopMid().setText("联系我们");
    }

    @Override
    protected int setLayout() {
        // Registration happens in setLayout rather than in initView or initData, and onDestroy
        // removes the same instance, so the two calls stay paired.
        IntentUtils.addActivity(this);
        return R.layout.activity_setting_serve;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        web = (WebView) findViewById(R.id.web);

        WebSettings webSettings = web.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setBuiltInZoomControls(true);
        web.setWebViewClient(new webViewClient());
        web.loadUrl(GrobalParams.lxwm);
    }

    private class webViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loading the URL here and returning true keeps navigation in this view, which builds
            // the history that onKeyDown's goBack walks.
            view.loadUrl(url);
            return true;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back moves through the WebView history first; back with no history closes the screen,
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

    @Override
    protected void onDestroy() {
        IntentUtils.removeActivity(this);
        super.onDestroy();
    }
}
