// Stand-in for com.tencent.android.tpush.XGPushManager (Tencent XG push SDK, not served by any
// registry). There is no push server here: registerPush/unregisterPush keep the registration (and
// the bound account) in this process and report the result to the app's receiver, and
// deliverTextMessage/deliverClick let a run or a test hand the app a message or a notification
// click as the push service would. Receivers are the app's XGPushBaseReceiver subclasses declared
// in its manifest for XGPushBaseReceiver.ACTION_PUSH_MESSAGE / ACTION_FEEDBACK; each is
// instantiated and called at once, on the calling thread.
package com.tencent.android.tpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import java.util.List;

public class XGPushManager {

    private static boolean registered;
    private static String account;

    public static void registerPush(Context context, String account) {
        registered = true;
        XGPushManager.account = account;
        Intent intent = new Intent(XGPushBaseReceiver.ACTION_FEEDBACK);
        intent.putExtra(XGPushBaseReceiver.EXTRA_TYPE, XGPushBaseReceiver.TYPE_REGISTER);
        intent.putExtra(XGPushBaseReceiver.EXTRA_RESULT, 0);
        intent.putExtra(XGPushBaseReceiver.EXTRA_ACCOUNT, account);
        dispatch(context, intent);
    }

    public static void unregisterPush(Context context) {
        registered = false;
        account = null;
        Intent intent = new Intent(XGPushBaseReceiver.ACTION_FEEDBACK);
        intent.putExtra(XGPushBaseReceiver.EXTRA_TYPE, XGPushBaseReceiver.TYPE_UNREGISTER);
        intent.putExtra(XGPushBaseReceiver.EXTRA_RESULT, 0);
        dispatch(context, intent);
    }

    /**
     * Delivers a pass-through message to the app's receivers, as the push service does for a
     * registered device. Returns the number of receivers reached (0 while not registered).
     */
    public static int deliverTextMessage(Context context, XGPushTextMessage message) {
        if (!registered) {
            return 0;
        }
        Intent intent = new Intent(XGPushBaseReceiver.ACTION_PUSH_MESSAGE);
        intent.putExtra(XGPushBaseReceiver.EXTRA_TITLE, message.getTitle());
        intent.putExtra(XGPushBaseReceiver.EXTRA_CONTENT, message.getContent());
        intent.putExtra(XGPushBaseReceiver.EXTRA_CUSTOM_CONTENT, message.getCustomContent());
        return dispatch(context, intent);
    }

    /**
     * Reports a click on (action type 0) or the clearing of (action type 2) a push notification to
     * the app's receivers. Returns the number of receivers reached (0 while not registered).
     */
    public static int deliverClick(Context context, XGPushClickedResult result) {
        if (!registered) {
            return 0;
        }
        Intent intent = new Intent(XGPushBaseReceiver.ACTION_FEEDBACK);
        intent.putExtra(XGPushBaseReceiver.EXTRA_TYPE, XGPushBaseReceiver.TYPE_CLICKED);
        intent.putExtra(XGPushBaseReceiver.EXTRA_ACTION_TYPE, result.getActionType());
        intent.putExtra(XGPushBaseReceiver.EXTRA_CUSTOM_CONTENT, result.getCustomContent());
        return dispatch(context, intent);
    }

    private static int dispatch(Context context, Intent intent) {
        intent.setPackage(context.getPackageName());
        List<ResolveInfo> receivers = context.getPackageManager().queryBroadcastReceivers(intent, 0);
        int reached = 0;
        for (ResolveInfo info : receivers) {
            BroadcastReceiver receiver;
            try {
                receiver = (BroadcastReceiver) Class.forName(info.activityInfo.name, true,
                        context.getClassLoader()).newInstance();
            } catch (Exception e) {
                throw new IllegalStateException("cannot create push receiver " + info.activityInfo.name, e);
            }
            if (receiver instanceof XGPushBaseReceiver) {
                receiver.onReceive(context, intent);
                reached++;
            }
        }
        return reached;
    }
}
