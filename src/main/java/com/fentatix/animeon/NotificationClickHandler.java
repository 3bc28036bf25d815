/*
 * Turns a OneSignal notification click into an intent: the title page when the payload's
 * additional data has an "id", the splash screen otherwise, started in a new task from the stored
 * context.
 */
package com.fentatix.animeon;

import android.content.Context;
import android.content.Intent;

import com.onesignal.OSNotificationOpenResult;
import com.onesignal.OneSignal;

import org.json.JSONObject;

/**
 * A push notification's click: when its additionalData names a title ("id", with "vType" and the
 * optional "thumbUrl"/"posterUrl", the extras the title page reads), that title opens; otherwise
 * the app opens from its start.
 */
public class NotificationClickHandler implements OneSignal.NotificationOpenedHandler {

    private Context context;

    public NotificationClickHandler(Context context) {
        this.context = context;
    }

    @Override
    public void notificationOpened(OSNotificationOpenResult result) {
        JSONObject data = result.notification.payload.additionalData;
        Intent intent;
        // A payload without additional data, or one without "id", falls back to the splash screen.
        if (data != null && data.has("id")) {
            intent = new Intent(context, MoviePage.class);
            // A missing "vType" defaults to "movie"; missing image keys give "", which the title
            // page treats as no image.
            intent.putExtra("vType", data.optString("vType", "movie"));
            intent.putExtra("id", data.optString("id"));
            intent.putExtra("thumbUrl", data.optString("thumbUrl"));
            intent.putExtra("posterUrl", data.optString("posterUrl"));
        } else {
            intent = new Intent(context, Spl_ashscreenActivity.class);
        }
        // The handler runs with the application context, outside any activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
