/*
 * Person-section page that shows the page at GrobalParams.sjzm in a WebView. JavaScript, file
 * access and zoom controls are enabled, and followed links stay inside the same view.
 */
package tk.dalrivan.fragment;

import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import tk.dalrivan.GrobalParams;
import tk.dalrivan.R;

public class DriverFragment extends BasePersonFragment {
    public static final String TAG = "DriverFragment";

    private WebView web;

    @Override
    protected void initTitle() {
        super.initTitle();
        // Set after super.initTitle, which clears the title.
        mPersonActivity.setTitleText("司机招募");
    }

    @Override
    protected int setLayout() {
        return R.layout.fragment_driver;
    }

    @Override
    protected void initView(View mView) {
        web = (WebView) mView.findViewById(R.id.web);
        WebSettings webSettings = web.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setBuiltInZoomControls(true);

        web.setWebViewClient(new webViewClient());
        web.loadUrl(GrobalParams.sjzm);

    }

    private class webViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            //用当前的WebView继续显示url
            view.loadUrl(url);
            // Returning true after loading the URL here stops the system from handling it
            // elsewhere.
            return true;
        }
    }
}
