// Stand-in for the OneSignal push SDK (not runnable here): the result handed to
// OneSignal.NotificationOpenedHandler when a notification is opened.
package com.onesignal;

public class OSNotificationOpenResult {
    public OSNotification notification;
}
