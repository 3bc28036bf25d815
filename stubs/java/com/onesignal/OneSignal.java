// Stand-in for the OneSignal push SDK (not runnable here): only the members the app calls. It
// keeps the init settings and the opened-notification handler; there is no network and no push.
// A click reaches the handler only when a test calls handleNotificationOpen.
package com.onesignal;

import android.content.Context;

public class OneSignal {

    public interface NotificationOpenedHandler {
        void notificationOpened(OSNotificationOpenResult result);
    }

    static Context appContext;
    static NotificationOpenedHandler notificationOpenedHandler;
    static boolean unsubscribeWhenNotificationsAreDisabled;
    static boolean subscribed = true;

    public static Builder startInit(Context context) {
        return new Builder(context);
    }

    public static void setSubscription(boolean enable) {
        // Only this flag changes here; the OneSignal SDK also updates the device's subscription on
        // its server.
        subscribed = enable;
    }

    /** Test hook: hands an opened notification to the handler registered by init(). */
    public static void handleNotificationOpen(OSNotificationOpenResult result) {
        if (notificationOpenedHandler != null) {
            notificationOpenedHandler.notificationOpened(result);
        }
    }

    public static class Builder {
        private final Context context;
        private NotificationOpenedHandler openedHandler;
        private boolean unsubscribe;

        Builder(Context context) {
            this.context = context;
        }

        public Builder setNotificationOpenedHandler(NotificationOpenedHandler handler) {
            this.openedHandler = handler;
            return this;
        }

        public Builder unsubscribeWhenNotificationsAreDisabled(boolean set) {
            this.unsubscribe = set;
            return this;
        }

        public void init() {
            appContext = context;
            notificationOpenedHandler = openedHandler;
            // Stored but never acted on here, unlike the SDK, which unsubscribes the device when
            // notifications are off.
            unsubscribeWhenNotificationsAreDisabled = unsubscribe;
        }
    }
}
