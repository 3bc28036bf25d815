/*
 * Carries one genre choice for filtering; Gson fills both fields from "genre_id" and "name", and
 * either stays null when its key is absent.
 */
package com.fentatix.animeon.filter.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GenreFilter {

    @Expose
    @SerializedName("genre_id")
    private String genreId;
    @Expose
    @SerializedName("name")
    private String name;

    public String getGenreId() {
        return genreId;
    }

    public String getName() {
        return name;
    }
}
