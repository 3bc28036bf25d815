/*
 * Holds one media entry parsed by Gson: name, description, type, target, slug and image name. Each
 * is a String mapped from the JSON key in its SerializedName, and any key missing from the JSON
 * leaves its field null. The class has only getters, so values stay as parsed, and unlike the
 * channel model it is not Serializable.
 */
package com.fentatix.animeon.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MediaItem {
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("type")
    @Expose
    private String type;
    @SerializedName("target")
    @Expose
    private String target;
    @SerializedName("slug")
    @Expose
    private String slug;
    @SerializedName("image_name")
    @Expose
    private String imageName;

    public String getDescription() {
        return description;
    }

    public String getImageName() {
        return imageName;
    }

    public String getName() {
        return name;
    }

    public String getSlug() {
        return slug;
    }

    public String getTarget() {
        return target;
    }

    public String getType() {
        return type;
    }
}
