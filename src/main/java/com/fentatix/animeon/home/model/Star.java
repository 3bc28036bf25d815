/*
 * Holds one featured star from the home content: an id, a name, a link under "url" and a picture
 * link under "image_url", all as strings set by Gson.
 */
package com.fentatix.animeon.home.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Star {
    @Expose
    @SerializedName("star_id")
    private String starId;
    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("url")
    private String url;
    @Expose
    @SerializedName("image_url")
    private String imageUrl;

    public String getImageUrl() {
        return imageUrl;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public String getStarId() {
        return starId;
    }
}
