// Stand-in for Google Cast (a device): no session. No cast device is ever connected here, so there
// is no current session.
package com.google.android.gms.cast.framework;

public class SessionManager {
    private CastSession currentSession;

    public CastSession getCurrentCastSession() {
        return currentSession;
    }
}
