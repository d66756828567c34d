/*
 * Shows the user guide page at GrobalParams.yhzn in a WebView with JavaScript, file access and
 * zoom controls turned on. Followed links load in the same view. The back key steps back through
 * the WebView history before finishing the activity. Two entries on the screen each open another
 * activity, chosen by view id in onClick.
 */
package tk.dalrivan.activity.setting;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import tk.dalrivan.GrobalParams;
import tk.dalrivan.R;
import tk.dalrivan.activity.base.BaseActivity;

/**
 * 用户指南
 * <p>
 * 设置
 */
public class UserGuideActivity extends BaseActivity implements View.OnClickListener {

    private WebView web;

    @Override
    protected void initTitle() {
        getTvTopMid().setText("用户指南");
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_user_guide;
    }

    @Override
    protected void initView() {
        // Both entries share this activity as listener; onClick tells them apart by view id.
        findViewById(R.id.pdi_quick_car).setOnClickListener(this);
        findViewById(R.id.pdi_instead_car).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        web = (WebView) findViewById(R.id.web);
        // 设置WebView支持JavaScript脚本的执行，默认为false，必须设置true。
        WebSettings webSettings = web.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setBuiltInZoomControls(true);

        //网页内跳转，不跳用系统浏览器
        web.setWebViewClient(new webViewClient());
        //需要加载的网页地址
        web.loadUrl(GrobalParams.yhzn);
    }

    /**
     * 复写shouldOverrideUrlLoading()方法，使得打开网页时不调用系统浏览器， 而是在本WebView中显示
     */
    private class webViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            //复写shouldOverrideUrlLoading()方法，使得打开网页时不调用系统浏览器， 而是在本WebView中显示
            view.loadUrl(url);
            // Returning true after loading the URL here keeps the navigation inside this WebView.
            return true;
        }
    }

    // 设置回退
    // 覆盖Activity类的onKeyDown(int keyCoder,KeyEvent event)方法

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK)
                && web.canGoBack()) { // 表示按返回键 时的操作
            web.goBack(); // 后退
            return true; // 已处理
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        // Any key other than a back press with history returns false, including the back press
        // that called finish.
        return false;
    }

    @Override
    public void onClick(View v) {
        // Only the two views registered in initView use this listener, so one of the two cases
        // always sets the target class before startActivity.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.pdi_quick_car:
                intent.setClass(this, UGQuickCarActivity.class);
                break;
            case R.id.pdi_instead_car:
                intent.setClass(this, UGInsteadCarActivity.class);
                break;
        }
        startActivity(intent);
    }
}
