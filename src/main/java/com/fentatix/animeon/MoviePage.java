/*
 * Exposes MoviePage2's cast and playback calls under other names; each method only forwards its
 * arguments to the MoviePage2 method it wraps and returns that method's result unchanged.
 */
package com.fentatix.animeon;

import android.content.Context;
import android.view.View;

import com.google.android.gms.cast.MediaInfo;

/**
 * The title page under its MoviePage names; the page itself is MoviePage2. The manifest starts this
 * class for both names (".MoviePage2" is an activity-alias of it), so the running page is both a
 * MoviePage and a MoviePage2.
 */
public class MoviePage extends MoviePage2 {

    public void setCurrentUrl(String url, String seasonId, String title) {
        setStreamUrl(url, seasonId, title);
    }

    public boolean isCastSessionActive() {
        return isCastMode();
    }

    /**
     * The context still has to be a MoviePage2, since playByTypeAt casts it.
     */
    public void playByTypeAtPosition(String url, String type, Context context, long position) {
        playByTypeAt(url, type, context, position);
    }

    public void showQueuePopup2(Context context, View anchor, MediaInfo mediaInfo) {
        castMedia(context, anchor, mediaInfo);
    }

    public MediaInfo buildCastMediaInfo() {
        return buildMediaInfo();
    }
}
