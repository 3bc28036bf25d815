/*
 * Gson-filled history row. Two Java names differ from their keys: planName reads "plan_title" and
 * endDate reads "expire_date". Renaming fields is harmless, but editing the annotations changes
 * what is read.
 */
package com.fentatix.animeon.models;

import com.google.gson.annotations.SerializedName;

/**
 * One entry of the subscription history; the dates come as year-month-day.
 */
public class Subscription {

    @SerializedName("plan_title")
    private String planName;
    @SerializedName("purchase_date")
    private String purchaseDate;
    @SerializedName("start_date")
    private String startDate;
    @SerializedName("expire_date")
    private String endDate;

    public String getPlanName() {
        return planName;
    }

    public String getPurchaseDate() {
        return purchaseDate;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }
}
