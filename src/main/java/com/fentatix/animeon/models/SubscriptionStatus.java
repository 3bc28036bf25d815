/*
 * Gson-filled status reply of three text values. The plan name comes from "package_title", a
 * different key from the "plan_title" used by Subscription, and any absent key leaves its getter
 * null.
 */
package com.fentatix.animeon.models;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of check_user_subscription_status: status is "active" while the user holds a plan;
 * the expiry date comes as year-month-day.
 */
public class SubscriptionStatus {

    @SerializedName("status")
    private String status;
    @SerializedName("package_title")
    private String planTitle;
    @SerializedName("expire_date")
    private String expireDate;

    public String getStatus() {
        return status;
    }

    public String getPlanTitle() {
        return planTitle;
    }

    public String getExpireDate() {
        return expireDate;
    }
}
