/*
 * Holds one home row as three strings plus the Genre items it shows, each with a plain getter and
 * setter and no logic.
 */
package com.fentatix.animeon.content;

import java.util.List;

/**
 * A home row of titles: tag is the row title, source the id its "more" list opens, emptyMessage
 * the card style ("0" picks HomeViewAdapter).
 */
public class GenreRow {

    private String tag;
    private String source;
    private String emptyMessage;
    /**
     * Null until setGenres is called.
     */
    private List<Genre> genres;

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getEmptyMessage() {
        return emptyMessage;
    }

    public void setEmptyMessage(String emptyMessage) {
        this.emptyMessage = emptyMessage;
    }

    /**
     * Returns the stored list reference, so edits through it affect the row.
     */
    public List<Genre> getGenres() {
        return genres;
    }

    public void setGenres(List<Genre> genres) {
        this.genres = genres;
    }
}
