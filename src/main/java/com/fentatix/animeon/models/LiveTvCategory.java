/*
 * Holds one live TV category parsed by Gson. Gson fills both String fields from the snake_case
 * keys named in SerializedName, and the class exposes them only through getters.
 */
package com.fentatix.animeon.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LiveTvCategory {
    /**
     * Expose only matters when Gson is built to skip fields without it; SerializedName maps the
     * JSON key to this camelCase field.
     */
    @SerializedName("live_tv_category_id")
    @Expose
    private String categoryId;
    @SerializedName("live_tv_category")
    @Expose
    private String category;

    public String getCategory() {
        return category;
    }
    public String getCategoryId() {
        return categoryId;
    }
}
