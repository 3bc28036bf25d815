/*
 * An Application subclass that starts analytics and push notifications when the process starts,
 * keeps a static application context, and stores a few flags in the "push" shared preferences.
 * onCreate sets the static context before calling incrementLaunchCount, because the launch counter
 * clears the cache through that context. Dark mode is seeded from AppConfig only on the first
 * launch, guarded by the firstTimeOpen flag. The launch counter triggers periodic cache cleanup
 * through deleteRecursive.
 */
package com.fentatix.animeon.utils;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.fentatix.animeon.AppConfig;
import com.fentatix.animeon.NotificationClickHandler;
import com.onesignal.OneSignal;
import com.yandex.metrica.YandexMetrica;
import com.yandex.metrica.YandexMetricaConfig;

import java.io.File;

public class MyAppClass extends Application {
    private static Context appContext;

    public static void clearCache(Context context) {
        try {
            deleteRecursive(context.getCacheDir());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Deletes depth first, removing children before their directory, because File.delete fails on
     * a non-empty directory. Returns false at the first failure and leaves the remaining entries
     * in place. Also returns false for null or for a path that is neither a file nor a directory.
     */
    public static boolean deleteRecursive(File fileOrDirectory) {
        if (fileOrDirectory != null && fileOrDirectory.isDirectory()) {
            String[] children = fileOrDirectory.list();
            for (int i = 0; i < children.length; i++) {
                boolean isDeleted = deleteRecursive(new File(fileOrDirectory, children[i]));
                if (!isDeleted) {
                    return false;
                }
            }
            return fileOrDirectory.delete();
        } else if (fileOrDirectory != null && fileOrDirectory.isFile()) {
            return fileOrDirectory.delete();
        } else {
            return false;
        }
    }

    /**
     * Null until onCreate has assigned it.
     */
    public static Context getAppContext() {
        return MyAppClass.appContext;
    }

    public void setDarkMode(boolean value) {
        SharedPreferences prefs = getSharedPreferences("push", MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("dark", value);
        editor.apply();
    }

    /**
     * Reads false until setFirstTimeOpen has stored true, so it is false on the very first launch
     * and true on every later one.
     */
    public boolean isFirstTimeOpen() {
        SharedPreferences prefs = getSharedPreferences("push", MODE_PRIVATE);
        return prefs.getBoolean("firstTimeOpen", false);
    }

    /**
     * MultiDex is installed here, before onCreate runs, so classes in secondary dex files can be
     * loaded during startup.
     */
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        androidx.multidex.MultiDex.install(this);
    }

    public void incrementLaunchCount() {
        SharedPreferences prefs = getSharedPreferences("push", MODE_PRIVATE);
        // The count is read and bumped before it is saved: a stored 4 becomes 5, which is a
        // multiple of five, so this launch clears the cache.
        int launchCount = prefs.getInt("launchcount", 0) + 1;

        SharedPreferences.Editor editor = getSharedPreferences("push", MODE_PRIVATE).edit();
        editor.putInt("launchcount", launchCount);
        editor.apply();
        try {
            // clear the cache on every fifth launch
            if (launchCount % 5 == 0) {
                MyAppClass.clearCache(MyAppClass.getAppContext());
            }
        } catch (Exception e) {

        }
    }

    public void setFirstTimeOpen(boolean value) {
        SharedPreferences.Editor editor = getSharedPreferences("push", MODE_PRIVATE).edit();
        editor.putBoolean("firstTimeOpen", true);
        editor.apply();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        YandexMetricaConfig config = YandexMetricaConfig.newConfigBuilder("00000000-0000-0000-0000-000000000000").build();
        YandexMetrica.activate(getApplicationContext(), config);
        YandexMetrica.enableActivityAutoTracking(this);
        MyAppClass.appContext = this;
        com.onesignal.OneSignal.Builder builder = com.onesignal.OneSignal.startInit(this);
        builder.setNotificationOpenedHandler(new NotificationClickHandler(MyAppClass.appContext));
        builder.unsubscribeWhenNotificationsAreDisabled(true);
        builder.init();

        SharedPreferences prefs = getSharedPreferences("push", MODE_PRIVATE);
        // A missing status preference counts as true, so notifications stay subscribed unless
        // false has been stored.
        boolean status = prefs.getBoolean("status", true);
        if (status) {
            OneSignal.setSubscription(true);
        } else {
            OneSignal.setSubscription(false);
        }
        if (!this.isFirstTimeOpen()) {
            if (AppConfig.darkModeByDefault) {
                this.setDarkMode(true);
            } else {
                this.setDarkMode(false);
            }
            this.setFirstTimeOpen(true);
        }
        this.incrementLaunchCount();
    }

}
