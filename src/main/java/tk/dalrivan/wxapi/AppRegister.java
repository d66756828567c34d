/*
 * Registers this app with WeChat each time a broadcast arrives, using a fresh API handle.
 */
package tk.dalrivan.wxapi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信注册
 *
 */
public class AppRegister extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // 将该app注册到微信
        IWXAPI msgApi = WXAPIFactory.createWXAPI(context, null);
        // The handle is local, so nothing from registration outlives this call.
        msgApi.registerApp("YOUR_WECHAT_APP_ID");
    }
}
