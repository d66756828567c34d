/*
 * Entry screen that decides between a first-run guide and a timed splash, then routes to login or
 * home. initData reads the "key_used_app" flag: when it is unset it pages three guide images and
 * waits for a tap on the last one, otherwise it shows one stretched image and posts MSG_START to
 * mHandler two seconds later. Both paths end in startIntent, which sets the flag so later launches
 * skip the guide. In parallel it fetches the server time and saves the local offset in SpUtils.
 */
package tk.dalrivan.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.jpush.android.api.JPushInterface;

import com.squareup.okhttp.Call;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import com.pellelin.user.Activity.HomeActivity;
import tk.dalrivan.GrobalParams;
import tk.dalrivan.R;
import tk.dalrivan.utils.LogUtils;
import tk.dalrivan.utils.SpUtils;

public class SplashActivity extends Activity {
    private ViewPager mViewPager;
    private List<View> viewList;
    /**
     * Message code that mHandler maps to startIntent; only the delayed post in initData sends it.
     */
    public static final int MSG_START = 0x1001;

    /**
     * Created during activity construction on the main thread, so startIntent's screen switch runs
     * on the UI thread after the delay.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_START:
                    startIntent();
                    break;
            }
        }
    };

    /**
     * 登录页面跳转
     **/
    private void startIntent() {
        // A null or empty stored token sends the user to the login screen; any other value goes
        // straight to HomeActivity with no further checks.
        String token = SpUtils.getString("key_token", null);
        Intent intent = new Intent();
        if (TextUtils.isEmpty(token)) {
            intent.setClass(this, NewLogingActivity.class);
        } else {
            intent.setClass(this, HomeActivity.class);
        }

        // Set on every exit from the splash, including the guide's final tap, so the next launch
        // takes the two-second splash branch in initData.
        SpUtils.putBoolean("key_used_app", true);
        startActivity(intent);
        // Finishing removes the splash from the back stack, so Back from the next screen does not
        // return here.
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        initView();
        initData();
    }

    private void initView() {
        mViewPager = (ViewPager) findViewById(R.id.vp_splash);
    }

    private void initData() {
        /**
         * 第一次进入程序显示引导页
         * **/
        viewList = new ArrayList<View>();
        // Defaults to false, so a fresh install or cleared preferences shows the guide.
        boolean used = SpUtils.getBoolean("key_used_app", false);

        if (!used) {
            ImageView iv1 = new ImageView(this);
            iv1.setImageResource(R.drawable.ydy1);
            viewList.add(iv1);
            ImageView iv2 = new ImageView(this);
            iv2.setImageResource(R.drawable.ydy2);
            viewList.add(iv2);
            ImageView iv3 = new ImageView(this);
            iv3.setImageResource(R.drawable.ydy3);
            viewList.add(iv3);
            // Only the third guide page listens for taps; the first two are swiped past, and no
            // timer runs on this branch.
            iv3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startIntent();
                }
            });

        } else {
            ImageView iv = new ImageView(this);
            iv.setImageResource(R.drawable.qidongye);
            iv.setScaleType(ImageView.ScaleType.FIT_XY);
            viewList.add(iv);
            // Delay of 2000 ms; the handler then calls startIntent.
            mHandler.sendEmptyMessageDelayed(MSG_START, 2000);

        }

        // The adapter reads viewList whenever it is asked for pages, so the list must be filled
        // before this line.
        mViewPager.setAdapter(new SplashAdapter());
        /***获取与服务器差值**/
        OkHttpClient mClient = new OkHttpClient();
        // Connection timeout only, 6 seconds.
        mClient.setConnectTimeout(6, TimeUnit.SECONDS);
        Request.Builder builder = new Request.Builder().url(GrobalParams.getServerTime);
        Call call = mClient.newCall(builder.build());
        // Enqueued asynchronously; the callbacks arrive on an OkHttp worker thread, so they touch
        // only preferences and logging, not views.
        call.enqueue(new com.squareup.okhttp.Callback() {
            // Empty on network failure, so nothing is stored and any earlier "time_d_value" stays
            // in place.
            @Override
            public void onFailure(Request request, IOException e) {
            }

            @Override
            public void onResponse(Response response) throws IOException {
                try {
                    JSONObject object = new JSONObject(response.body().string());
                    long time = object.getJSONObject("data").getLong("result");
                    // Local epoch seconds minus the server's "data.result" value; e.g. local 5000
                    // and server 4990 give 10, stored as the string "10".
                    long md_value = (long) ((System.currentTimeMillis() / 1000) - time);
                    SpUtils.putString("time_d_value", md_value + "");
                    LogUtils.e("tag", "获取到的结果 onResponse:" + md_value);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
    @Override
    protected void onResume() {


        // Reports this screen's resume to the push library before super.onResume runs.
        JPushInterface.onResume(this);
        super.onResume();
    }

    @Override
    protected void onPause() {

        super.onPause();
    }


    /**
     * Serves the prebuilt views in viewList directly, so each page object is the view itself.
     */
    private final class SplashAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // Returns 0 while viewList is still null.
            return viewList == null ? 0 : viewList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // An identity check is enough because instantiateItem returns the very view it adds.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = viewList.get(position);
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the same instance by position; viewList keeps it, so it can be added again
            // when the page comes back.
            container.removeView(viewList.get(position));
        }
    }
}
