/*
 * Gson-filled plan record. All three values, price included, are text, so any arithmetic or
 * formatting of price needs parsing by the caller, and absent keys leave null.
 */
package com.fentatix.animeon.models;

import com.google.gson.annotations.SerializedName;

/**
 * A subscription plan on sale.
 */
public class PackageItem {

    @SerializedName("plan_id")
    private String planId;
    @SerializedName("name")
    private String name;
    @SerializedName("price")
    private String price;

    public String getPlanId() {
        return planId;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }
}
