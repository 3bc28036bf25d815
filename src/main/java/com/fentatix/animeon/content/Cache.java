/*
 * Holds one tvserie_history row for an episode: media id, saved position, video id and season id.
 * getKey and getTimestamp are aliases with no field of their own, so they always return the same
 * values as getMediaId and getMediaPosition.
 */
package com.fentatix.animeon.content;

/**
 * A tvserie_history row: an episode's marker. The episode list reads the id as key and the
 * position as timestamp.
 */
public class Cache {

    private String mediaId;
    /**
     * A long that is 0 until set.
     */
    private long mediaPosition;
    private String videoId;
    private String seasonId;

    public String getMediaId() {
        return mediaId;
    }

    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }

    /**
     * Changes made with setMediaId show up here at once, since no separate value is stored.
     */
    public String getKey() {
        return getMediaId();
    }

    public long getMediaPosition() {
        return mediaPosition;
    }

    public void setMediaPosition(long mediaPosition) {
        this.mediaPosition = mediaPosition;
    }

    /**
     * Returns the position unchanged; 125000 stored gives 125000, with no unit conversion.
     */
    public long getTimestamp() {
        return getMediaPosition();
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getSeasonId() {
        return seasonId;
    }

    public void setSeasonId(String seasonId) {
        this.seasonId = seasonId;
    }
}
