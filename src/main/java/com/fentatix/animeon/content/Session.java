/*
 * Holds one title's id and its saved playback position; the position is a long that stays 0 until
 * set.
 */
package com.fentatix.animeon.content;

/**
 * A player_history row: the playback position of one title.
 */
public class Session {

    private String mediaId;
    private long mediaPosition;

    public String getMediaId() {
        return mediaId;
    }

    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }

    public long getMediaPosition() {
        return mediaPosition;
    }

    public void setMediaPosition(long mediaPosition) {
        this.mediaPosition = mediaPosition;
    }
}
