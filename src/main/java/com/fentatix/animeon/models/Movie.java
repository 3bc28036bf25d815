/*
 * Three read-only aliases that forward to inherited VideoItem getters, so search code and home
 * code share one parsed shape; nothing new is stored here.
 */
package com.fentatix.animeon.models;

import com.fentatix.animeon.home.model.VideoItem;

/**
 * A title card of the search replies: the home feed's VideoItem (same keys) under the names
 * the search adapters read; the display name is the comma-separated writer list.
 */
public class Movie extends VideoItem {

    public String getId() {
        return getVideosId();
    }

    public String getReleaseDate() {
        return getRelease();
    }

    public String getDisplayName() {
        return getWriter();
    }
}
