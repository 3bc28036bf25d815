/*
 * Carries one country choice for filtering, filled by Gson from the JSON keys "country_id" and
 * "name"; a key missing from the JSON leaves its field null.
 */
package com.fentatix.animeon.filter.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CountryFilter {

    @Expose
    @SerializedName("country_id")
    private String countryId;
    @Expose
    @SerializedName("name")
    private String name;

    public String getCountryId() {
        return countryId;
    }

    public String getName() {
        return name;
    }
}
