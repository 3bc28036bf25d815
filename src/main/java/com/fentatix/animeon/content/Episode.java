/*
 * Plain holder of eight strings, each with a getter and a setter and no logic. Every field is null
 * until set, and the setters accept any value without checks or conversion.
 */
package com.fentatix.animeon.content;

/**
 * An episode as TvserieEpisodeAdapter reads it: episodeNumber is the season's name, season the
 * media URL, synopsis the file type, thumbnail the episode id, subtitleUrl the title id,
 * releaseDate the image URL, streamUrl "1" for the episode whose image the season shows.
 */
public class Episode {

    private String title;
    /**
     * A string holding a name, not a number; nothing here parses it.
     */
    private String episodeNumber;
    private String season;
    private String synopsis;
    private String thumbnail;
    private String subtitleUrl;
    private String releaseDate;
    /**
     * Of all the values here, only "1" has a stated meaning, and the setter does not enforce it,
     * so callers must store exactly "1" to mark the episode.
     */
    private String streamUrl;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getEpisodeNumber() {
        return episodeNumber;
    }

    public void setEpisodeNumber(String episodeNumber) {
        this.episodeNumber = episodeNumber;
    }

    public String getSeason() {
        return season;
    }

    public void setSeason(String season) {
        this.season = season;
    }

    public String getSynopsis() {
        return synopsis;
    }

    public void setSynopsis(String synopsis) {
        this.synopsis = synopsis;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getSubtitleUrl() {
        return subtitleUrl;
    }

    public void setSubtitleUrl(String subtitleUrl) {
        this.subtitleUrl = subtitleUrl;
    }

    public String getReleaseDate() {
        return releaseDate;
    }

    public void setReleaseDate(String releaseDate) {
        this.releaseDate = releaseDate;
    }

    public String getStreamUrl() {
        return streamUrl;
    }

    public void setStreamUrl(String streamUrl) {
        this.streamUrl = streamUrl;
    }
}
