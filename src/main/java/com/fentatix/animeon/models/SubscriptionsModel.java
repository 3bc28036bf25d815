/*
 * Splits a subscription response into active and inactive lists, which Gson reads from the two
 * keys below. Active entries stay untyped Objects, while inactive ones are parsed into
 * Subscription, and either list is null when its key is absent.
 */
package com.fentatix.animeon.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SubscriptionsModel {
    @SerializedName("active_subscription")
    @Expose
    private List<Object> activeSubscriptions = null;
    @SerializedName("inactive_subscription")
    @Expose
    private List<Subscription> inactiveSubscriptions = null;


    public List<Object> getActiveSubscriptions() {
        return activeSubscriptions;
    }

    public List<Subscription> getInactiveSubscriptions() {
        return inactiveSubscriptions;
    }
}
