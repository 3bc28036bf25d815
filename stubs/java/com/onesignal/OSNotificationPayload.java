// Stand-in for the OneSignal push SDK (not runnable here): a notification's title, body and the
// extra data sent with it.
package com.onesignal;

import org.json.JSONObject;

public class OSNotificationPayload {
    public String title;
    public String body;
    public JSONObject additionalData;
}
