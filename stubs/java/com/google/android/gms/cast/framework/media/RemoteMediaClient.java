// Stand-in for Google Cast (a device): no session. Playback control on a connected cast device;
// the media handed to it is kept as the device's play queue.
package com.google.android.gms.cast.framework.media;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaQueueItem;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class RemoteMediaClient {
    private final List<MediaQueueItem> queue = new ArrayList<>();

    public void load(MediaInfo media) {
        queue.clear();
        queue.add(new MediaQueueItem.Builder(media).build());
    }

    public void queueAppendItem(MediaQueueItem item, JSONObject customData) {
        // customData is dropped here; the Cast SDK forwards it to the receiver.
        queue.add(item);
    }
}
