/*
 * Handles a tap on a OneSignal notification. When the payload's additional data carries a news_id,
 * it starts MainActivity with that id and firstTime set to false. Payloads without additional data
 * or without that key are only ignored. The Context passed to the constructor is the one used to
 * start the activity.
 */
package com.zenvetec.oriyanews.Other;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.onesignal.OSNotificationOpenResult;
import com.onesignal.OSNotificationPayload;
import com.onesignal.OneSignal;
import com.zenvetec.oriyanews.Activity.MainActivity;

import org.json.JSONObject;

class ExampleNotificationOpenedHandler implements OneSignal.NotificationOpenedHandler {
    Context context;

    public ExampleNotificationOpenedHandler(Context context) {
        this.context=context;
    }
    public ExampleNotificationOpenedHandler(){}
    @Override
    public void notificationOpened(OSNotificationOpenResult result) {
        OSNotificationPayload payload = result.notification.payload;
        JSONObject data = payload.additionalData;
        if (data != null) {
            Log.i("NotifData", data.toString());
            // The null fallback makes a missing key come back as null, so the check below skips
            // notifications that name no article.
            String newsId = data.optString("news_id", null);
            if (newsId != null) {
                Log.i("NotifData", newsId);
                Intent intent=new Intent(context,MainActivity.class);
                intent.putExtra("news_id",newsId);
                intent.putExtra("firstTime",false);
                // NEW_TASK lets startActivity run from a non-activity context, and
                // REORDER_TO_FRONT brings an existing MainActivity forward instead of stacking a
                // new one.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                context.startActivity(intent);
            }
        }
    }
}
