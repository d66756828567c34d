/*
 * Shows a web page inside the screen. BaseActivity's onCreate calls initView before initData, so
 * the WebView is set up before anything loads. initView wires the back arrow and a chrome client
 * that copies each page title it reports into the middle title view. initData then loads the
 * address passed under the intent extra "url", and a tap on the title-left view closes the screen.
 */
package com.pellelin.user.Activity;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.pellelin.user.BaseClazz.BaseActivity;
import com.pellelin.user.R;

/**
 * Shows the web page of the extra "url" inside the app, with its title in the title bar.
 */
public class WebViewActivity extends BaseActivity {

    private WebView webView;
    private TextView titleMiddle;

    @Override
    public int getContentLayout() {
        return R.layout.activity_webview;
    }

    @Override
    public void initView() {
        ImageView titleLeft = (ImageView) findViewById(R.id.title_left);
        titleLeft.setImageResource(R.mipmap.ic_arrow_left_black);
        titleLeft.setOnClickListener(this);
        titleMiddle = (TextView) findViewById(R.id.title_middle);
        webView = (WebView) findViewById(R.id.wv_content);
        // JavaScript is switched on so that pages relying on scripts can run.
        webView.getSettings().setJavaScriptEnabled(true);
        // With a plain WebViewClient set, links followed inside the page load in this view rather
        // than being handed to another app.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                // Runs when the page reports its title, so the bar follows navigation within the
                // view.
                titleMiddle.setText(title);
            }
        });
    }

    @Override
    public void initData() {
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.title_left) {
            finish();
        }
    }
}
