/*
 * Turns push-library callbacks into screens: a pushed text message becomes a local notification
 * whose tap target is chosen from JSON customContent, a tapped notification opens a screen at
 * once, and tag results are logged. Both paths read "tab" to pick the screen and "record" for the
 * item id. An empty, unreadable or unknown-tab payload sends a text message's tap to MainActivity,
 * while a click whose JSON can't be read starts nothing.
 */
package com.bramerix.customer.receivers;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;

import com.bramerix.customer.R;
import com.bramerix.customer.ui.DemandDetailActivity;
import com.bramerix.customer.ui.DemandListActivity;
import com.bramerix.customer.ui.MainActivity;
import com.bramerix.customer.ui.ProductDetailActivity;
import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushRegisterResult;
import com.tencent.android.tpush.XGPushShowedResult;
import com.tencent.android.tpush.XGPushTextMessage;

import org.json.JSONException;
import org.json.JSONObject;

public class MyPushReceiver extends XGPushBaseReceiver {
  @Override
  public void onTextMessage(Context context, XGPushTextMessage message) {
    if(context==null || message==null){
      return;
    }
    Log.d("Acme", "onTextMessage: " + message.toString());

    String title = message.getTitle();
    String content = message.getContent();
    String customContent = message.getCustomContent();

    NotificationCompat.Builder builder = new NotificationCompat.Builder(
      context);
    // With no title the app name is used; sound and vibration come from system defaults, and
    // auto-cancel removes the notification once tapped.
    builder.setSmallIcon(R.drawable.notification_icon_bramerix)
      .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher))
      .setContentTitle(TextUtils.isEmpty(title) ? context.getResources().getString(R.string.app_name) : title)
      .setContentText(content)
      .setTicker(content)
      .setDefaults(NotificationCompat.DEFAULT_SOUND | NotificationCompat.DEFAULT_VIBRATE)
      .setAutoCancel(true);

    Intent resultIntent = new Intent();
    if(!TextUtils.isEmpty(customContent)){
      try {
        JSONObject customData = new JSONObject(customContent);
        // getString throws JSONException when a key is absent, so content lacking "tab" or
        // "record" ends in the catch below and opens MainActivity.
        String tab = customData.getString("tab");
        String objectId = customData.getString("record");

        // A Buy push with an empty record names no single demand, so the demand list opens with
        // extra_type 0; for example {"tab":"Buy","record":""} goes to DemandListActivity.
        if("Buy".equalsIgnoreCase(tab) && TextUtils.isEmpty(objectId)){
          resultIntent.setClass(context, DemandListActivity.class);
          resultIntent.putExtra("extra_type", 0);
        } else {
          String tabName = customData.getString("tab");
          // A Buy demand is named by record, as on a click; the other detail screens take objectId.
          String dataId = "Buy".equalsIgnoreCase(tabName) ? objectId : customData.getString("objectId");

          // Tabs compare ignoring case, and every tab but Buy also needs an "objectId" key:
          // {"tab":"ClothUser","record":"","objectId":"42"} opens ProductDetailActivity with
          // extra_obj_id "42", while the same payload without objectId throws and falls back to
          // MainActivity.
          if("ClothUser".equalsIgnoreCase(tabName)){
            resultIntent.setClass(context, ProductDetailActivity.class);
            resultIntent.putExtra("extra_obj_id", dataId);
          } else if ("BuyUser".equalsIgnoreCase(tabName)) {
            resultIntent.setClass(context, DemandDetailActivity.class);
            resultIntent.putExtra("needs_id", dataId);
          } else if ("Buy".equalsIgnoreCase(tabName)) {
            resultIntent.setClass(context, DemandDetailActivity.class);
            resultIntent.putExtra("needs_id", dataId);
          } else {
            resultIntent.setClass(context, MainActivity.class);
          }
        }
      } catch (JSONException e) {
        e.printStackTrace();
        resultIntent.setClass(context, MainActivity.class);
      }

    } else {
      resultIntent.setClass(context,
        MainActivity.class);
    }

    // NEW_TASK is required because the activity is launched from a receiver context, not from an
    // activity.
    resultIntent.setFlags(
      Intent.FLAG_ACTIVITY_NEW_TASK);
    // Request code 0 is shared by every message, so FLAG_CANCEL_CURRENT replaces the previous
    // PendingIntent and the tap carries this message's extras.
    PendingIntent resultPendingIntent =
      PendingIntent.getActivity(context, 0, resultIntent,
        PendingIntent.FLAG_CANCEL_CURRENT);
    builder.setContentIntent(resultPendingIntent);
    NotificationManager manager =
      (NotificationManager) context.getSystemService(
        Context.NOTIFICATION_SERVICE);

    // The fixed id 0 makes each new message replace the notification already shown instead of
    // adding another.
    manager.notify(0, builder.build());
  }

  @Override
  public void onNotifactionClickedResult(Context context, XGPushClickedResult message) {
    if (context == null || message == null) {
      return;
    }
    String text = "";
    // action type 0: notification opened
    if (message.getActionType() == XGPushClickedResult.NOTIFACTION_CLICKED_TYPE) {
      text = "通知被打开 :" + message;

      String customContent = message.getCustomContent();

      if(!TextUtils.isEmpty(customContent)){
        try {
          Intent intent = new Intent();

          JSONObject json = new JSONObject(customContent);
          // Only Buy maps to a detail screen here; a BuyUser payload opens MainActivity on click,
          // whereas onTextMessage sends it to the demand detail.
          if("Buy".equalsIgnoreCase(json.getString("tab"))){
            intent.setClass(context, DemandDetailActivity.class);
            intent.putExtra("needs_id", json.getString("record"));
          } else {
            intent.setClass(context, MainActivity.class);
          }

          intent.setFlags(
            Intent.FLAG_ACTIVITY_NEW_TASK);

          context.startActivity(intent);

        } catch (JSONException e) {
          e.printStackTrace();
        }
      }
    // action type 2: notification cleared
    } else if (message.getActionType() == XGPushClickedResult.NOTIFACTION_DELETED_TYPE) {
      text = "通知被清除 :" + message;
    }
  }

  @Override
  public void onRegisterResult(Context context, int i, XGPushRegisterResult xgPushRegisterResult) {
    if (context == null || xgPushRegisterResult == null) {
      return;
    }
    Log.d("Acme", "hahah----"+xgPushRegisterResult.toString());

    xgPushRegisterResult.getAccount();
  }

  @Override
  public void onUnregisterResult(Context context, int i) {
  }

  @Override
  public void onSetTagResult(Context context, int errorCode, String tagName) {
    if (context == null) {
      return;
    }
    String text = "";
    // Error code 0 means the tag was set; either way the tag name and outcome are logged, with the
    // code added on failure.
    if (errorCode == 0) {
      text = "\"" + tagName + "\"设置成功";
    } else {
      text = "\"" + tagName + "\"设置失败,错误码：" + errorCode;
    }
    Log.d("Acme", text);

  }

  @Override
  public void onDeleteTagResult(Context context, int i, String s) {
  }

  @Override
  public void onNotifactionShowedResult(Context context, XGPushShowedResult xgPushShowedResult) {
  }
}
