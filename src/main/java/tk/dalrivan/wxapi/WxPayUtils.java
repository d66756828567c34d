/*
 * Copies a prepay record into a WeChat PayReq and sends it through an API handle that the
 * constructor creates and registers.
 */
package tk.dalrivan.wxapi;

import android.content.Context;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import tk.dalrivan.bean.WxPrepay;
import tk.dalrivan.utils.ToastUtils;

public class WxPayUtils {
    private IWXAPI msgApi;

    public WxPayUtils(Context context) {
        msgApi = WXAPIFactory.createWXAPI(context, null);
        msgApi.registerApp("YOUR_WECHAT_APP_ID");
    }

    public void sendPayRequest(WxPrepay wxPrepay) {
        // A null record only shows a toast, and no request is sent.
        if (wxPrepay == null) {
            ToastUtils.show("微信支付信息为空");
        } else {
            PayReq req = new PayReq();
            req.appId = wxPrepay.getAppid();
            req.partnerId = wxPrepay.getPartnerid();
            req.prepayId = wxPrepay.getPrepayid();
            // The package value is fixed and is not taken from the record.
            req.packageValue = "Sign=WXPay";
            req.nonceStr = wxPrepay.getNoncestr();
            // The request holds the timestamp as text, so it is converted with String.valueOf.
            req.timeStamp = String.valueOf(wxPrepay.getTimestamp());
            req.sign = wxPrepay.getSign();
            msgApi.sendReq(req);
        }
    }
}
