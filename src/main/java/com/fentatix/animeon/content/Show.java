/*
 * Holds one content_history row as eight strings. Each column has a setter, and reads go through
 * getters named for the history screen, each returning exactly one column. Six columns are also
 * public fields, so code can read or write them directly, with the same effect as the setters;
 * contentId and imageUrl can only be reached through their accessors.
 */
package com.fentatix.animeon.content;

/**
 * A content_history row. The column fields are the ones ContentHistoryDaoImpl reads and writes;
 * the history screen reads them under other names: title = contentId, subtitle = imageUrl,
 * thumbnailUrl = releaseDate, duration = quality, language = movieName, posterUrl = description,
 * director = videoType (the vType), releaseYear = movieType (the category).
 */
public class Show {

    private String contentId;
    private String imageUrl;
    public String releaseDate;
    public String quality;
    public String movieName;
    public String description;
    public String videoType;
    public String movieType;

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    /**
     * Returns the same value as getContentId; after setContentId("42"), getTitle() gives "42".
     */
    public String getTitle() {
        return getContentId();
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    /**
     * Same value as getImageUrl.
     */
    public String getSubtitle() {
        return getImageUrl();
    }

    /**
     * The setter only assigns, so writing the public field directly has the same effect.
     */
    public void setReleaseDate(String releaseDate) {
        this.releaseDate = releaseDate;
    }

    /**
     * Returns releaseDate even though the name says thumbnail.
     */
    public String getThumbnailUrl() {
        return releaseDate;
    }

    public void setQuality(String quality) {
        this.quality = quality;
    }

    /**
     * Returns the stored quality string.
     */
    public String getDuration() {
        return quality;
    }

    public void setMovieName(String movieName) {
        this.movieName = movieName;
    }

    public String getLanguage() {
        return movieName;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getPosterUrl() {
        return description;
    }

    public void setVideoType(String videoType) {
        this.videoType = videoType;
    }

    /**
     * Returns the vType string stored by setVideoType.
     */
    public String getDirector() {
        return videoType;
    }

    public void setMovieType(String movieType) {
        this.movieType = movieType;
    }

    /**
     * Returns the category string from setMovieType.
     */
    public String getReleaseYear() {
        return movieType;
    }
}
