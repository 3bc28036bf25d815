/*
 * Holds one list row in eleven string fields plus an episode list; the alias setters write the
 * same field as the plain setter they call. Because a pair shares one field, the later call wins:
 * setTitle("A") followed by setName("B") leaves getName() returning "B". Only type has an alias
 * getter; the other alias names can only be written, so readers use the plain getters. No method
 * copies or checks its argument.
 */
package com.fentatix.animeon.content;

import java.util.List;

/**
 * One list row (title, genre, country, channel, season, download or smart-TV link) under the
 * names the adapters read. The title lists fill it under two vocabularies (TvSeriesFragment the
 * reader names, MovieListFragment the JSON names); each pair below writes one field:
 * thumbnailUrl = slug, title = name, type = description (the vType, or a download's quality),
 * release = coverUrl, imdbRating = category, videosId = genreId, posterUrl = summary,
 * writer = rating, runtime = year, videoQuality = ignoreTags.
 */
public class Genre {

    private String genreId;
    private String name;
    private String slug;
    private String description;
    private String coverUrl;
    private String category;
    private String summary;
    private String rating;
    private String year;
    private String videoQuality;
    private String releaseDate;
    private String imageUrl;
    /**
     * Null until setEpisodes is called.
     */
    private List<Episode> episodes;

    public String getGenreId() {
        return genreId;
    }

    public void setGenreId(String genreId) {
        this.genreId = genreId;
    }

    /**
     * There is no getVideosId; the value comes back through getGenreId.
     */
    public void setVideosId(String videosId) {
        setGenreId(videosId);
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Forwards to setName, so the title is read with getName.
     */
    public void setTitle(String title) {
        setName(title);
    }

    public String getSlug() {
        return slug;
    }

    public void setSlug(String slug) {
        this.slug = slug;
    }

    /**
     * A thumbnail URL stored here is read back through getSlug.
     */
    public void setThumbnailUrl(String thumbnailUrl) {
        setSlug(thumbnailUrl);
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * getType and getDescription always return the same field.
     */
    public String getType() {
        return getDescription();
    }

    public void setType(String type) {
        setDescription(type);
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    /**
     * Writes coverUrl; read it back with getCoverUrl.
     */
    public void setRelease(String release) {
        setCoverUrl(release);
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    /**
     * Stores into category, so getCategory returns this value.
     */
    public void setImdbRating(String imdbRating) {
        setCategory(imdbRating);
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    /**
     * Read back through getSummary.
     */
    public void setPosterUrl(String posterUrl) {
        setSummary(posterUrl);
    }

    public String getRating() {
        return rating;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    /**
     * Read back through getRating.
     */
    public void setWriter(String writer) {
        setRating(writer);
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    /**
     * Read back through getYear.
     */
    public void setRuntime(String runtime) {
        setYear(runtime);
    }

    /**
     * No getter for videoQuality is declared here.
     */
    public void setVideoQuality(String videoQuality) {
        this.videoQuality = videoQuality;
    }

    /**
     * Returns nothing and only forwards to setVideoQuality.
     */
    public void ignoreTags(String videoQuality) {
        setVideoQuality(videoQuality);
    }

    public String getReleaseDate() {
        return releaseDate;
    }

    public void setReleaseDate(String releaseDate) {
        this.releaseDate = releaseDate;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    /**
     * Returns the stored list itself, so changes made through it change this row.
     */
    public List<Episode> getEpisodes() {
        return episodes;
    }

    /**
     * Keeps the caller's list reference rather than a copy.
     */
    public void setEpisodes(List<Episode> episodes) {
        this.episodes = episodes;
    }
}
