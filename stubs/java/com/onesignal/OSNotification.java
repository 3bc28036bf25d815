// Stand-in for the OneSignal push SDK (not runnable here): an opened notification and its payload.
package com.onesignal;

public class OSNotification {
    public OSNotificationPayload payload;
}
