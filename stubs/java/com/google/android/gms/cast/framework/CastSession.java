// Stand-in for Google Cast (a device): no session. A connection to one cast device; none is ever
// made here.
package com.google.android.gms.cast.framework;

import com.google.android.gms.cast.framework.media.RemoteMediaClient;

public class CastSession {
    private boolean connected;
    private RemoteMediaClient remoteMediaClient;

    public boolean isConnected() {
        return connected;
    }

    public RemoteMediaClient getRemoteMediaClient() {
        return remoteMediaClient;
    }
}
