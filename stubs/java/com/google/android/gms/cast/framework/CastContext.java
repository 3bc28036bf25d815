// Stand-in for Google Cast (a device): no session. The app-wide cast entry point.
package com.google.android.gms.cast.framework;

import android.content.Context;

public class CastContext {
    private static CastContext instance;
    private final SessionManager sessionManager = new SessionManager();

    /**
     * The context is ignored here, unlike the Cast SDK, which reads its options from the manifest.
     */
    public static CastContext getSharedInstance(Context context) {
        if (instance == null) {
            instance = new CastContext();
        }
        return instance;
    }

    public SessionManager getSessionManager() {
        return sessionManager;
    }
}
