package tk.dalrivan;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.pellelin.user.Events.BaseEvent;
import com.pellelin.user.Events.CancelEvent;

import org.greenrobot.eventbus.EventBus;

import cn.jpush.android.api.JPushInterface;
import tk.dalrivan.bean.OrderOp;
import tk.dalrivan.utils.JsonUtils;

/**
 * JPush's custom messages: each is passed on to the screens of this version as the app-local broadcast
 * "com.zhuimengdache.jpush.message" (extra "BUNDLE_EXTRAS": the message JSON), and to the program's trip
 * screens as an EventBus event: a cancelled order, the passenger on board (code 2), arrival (code 1).
 */
public class JPushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            return;
        }
        String extras = intent.getStringExtra(JPushInterface.EXTRA_EXTRA);
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("com.zhuimengdache.jpush.message")
                .putExtra("BUNDLE_EXTRAS", extras));
        OrderOp op = JsonUtils.ToObj(extras, OrderOp.class);
        if (op == null) {
            return;
        }
        String message = intent.getStringExtra(JPushInterface.EXTRA_MESSAGE);
        if ("cancel_order".equals(op.getOp())) {
            EventBus.getDefault().post(new CancelEvent(message));
        } else if ("on_car".equals(op.getOp())) {
            EventBus.getDefault().post(new BaseEvent(2, message));
        } else if ("arrive".equals(op.getOp())) {
            EventBus.getDefault().post(new BaseEvent(1, message));
        }
    }
}
