/*
 * Keeps three objects as Gson JSON under separate keys of one prefs file, so each can be saved,
 * read and removed on its own. Every read parses the stored text again into a new object. Changing
 * a returned object therefore changes nothing stored until it is saved again. Writes use apply,
 * which updates the in-memory prefs at once and the file later.
 */
package com.fentatix.animeon.utils.session;

import android.content.Context;
import android.content.SharedPreferences;

import com.fentatix.animeon.models.ConfigResponse;
import com.fentatix.animeon.models.SubscriptionStatus;
import com.fentatix.animeon.models.User;
import com.google.gson.Gson;

/**
 * The stored session: the logged-in user, the user's subscription status and the last config
 * reply, each kept as JSON in the "session" preferences. Callers use several names for one
 * operation; those are one-line delegations.
 */
public class SessionManager {

    private static final String USER = "user";
    private static final String SUBSCRIPTION_STATUS = "subscription_status";
    private static final String CONFIG = "config";

    private final SharedPreferences prefs;
    private final Gson gson = new Gson();

    public SessionManager(Context context) {
        prefs = context.getSharedPreferences("session", Context.MODE_PRIVATE);
    }

    private <T> T read(String key, Class<T> type) {
        // A key that was never written, or has been removed, gives null without calling Gson.
        String json = prefs.getString(key, null);
        return json == null ? null : gson.fromJson(json, type);
    }

    private void write(String key, Object value) {
        prefs.edit().putString(key, gson.toJson(value)).apply();
    }

    private void remove(String key) {
        prefs.edit().remove(key).apply();
    }

    public void saveUser(User user) {
        write(USER, user);
    }

    public void saveUserData(User user) {
        saveUser(user);
    }

    /**
     * Never null: with nobody logged in it is an empty User, whose id is null.
     */
    public User getUser() {
        User user = read(USER, User.class);
        return user == null ? new User() : user;
    }

    public User getUserData() {
        return getUser();
    }

    public User getUserDetails() {
        return getUser();
    }

    public int getUserCount() {
        // 1 when any user JSON is stored and 0 otherwise; there is only one user key, so it is
        // never more than 1.
        return prefs.contains(USER) ? 1 : 0;
    }

    public void clearUser() {
        remove(USER);
    }

    public void clearUserData() {
        clearUser();
    }

    public void saveSubscriptionStatus(SubscriptionStatus status) {
        write(SUBSCRIPTION_STATUS, status);
    }

    public void saveSubscription(SubscriptionStatus status) {
        saveSubscriptionStatus(status);
    }

    public SubscriptionStatus getSubscriptionStatus() {
        return read(SUBSCRIPTION_STATUS, SubscriptionStatus.class);
    }

    public int getSubscriptionStatusCount() {
        return prefs.contains(SUBSCRIPTION_STATUS) ? 1 : 0;
    }

    public void clearSubscriptionStatus() {
        remove(SUBSCRIPTION_STATUS);
    }

    public void clearSubscription() {
        clearSubscriptionStatus();
    }

    /**
     * Logout: the user and the subscription status go, the config stays.
     */
    public void clearSession() {
        // Both removals go into one edit, so no reader sees the user gone while the status is
        // still left.
        prefs.edit().remove(USER).remove(SUBSCRIPTION_STATUS).apply();
    }

    public void saveConfigData(ConfigResponse config) {
        write(CONFIG, config);
    }

    public ConfigResponse getConfigData() {
        // Null until a config reply has been saved.
        return read(CONFIG, ConfigResponse.class);
    }

    public void clearConfigData() {
        remove(CONFIG);
    }

    /**
     * The genre, country and category lists are stored inside the config, so they go with it.
     */
    public void clearConfigLists() {
        clearConfigData();
    }
}
