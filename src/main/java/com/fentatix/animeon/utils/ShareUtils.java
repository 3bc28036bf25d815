/*
 * Sends plain text to the system chooser and converts dp to pixels with the screen density.
 */
package com.fentatix.animeon.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.fentatix.animeon.AppConfig;
import com.fentatix.animeon.R;

/**
 * Text sharing through the system share sheet, and the dp-to-pixel size the grids use.
 */
public class ShareUtils {

    public static void share(Context context, String text) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_TEXT, text);
        // A null title leaves the chooser with the system's default heading.
        Intent chooser = Intent.createChooser(send, null);
        // Some callers pass the application context, which can only start a new task.
        if (!(context instanceof Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(chooser);
    }

    /**
     * Shares the given text followed by the app's name and site.
     */
    public static void shareApp(Context context, String text) {
        // The text is joined directly to the app name with no separator, so callers end it with
        // their own space or line break.
        share(context, text + context.getString(R.string.app_name) + "\n" + AppConfig.appHost);
    }

    public static int dpToPx(Context context, int dp) {
        // Rounds rather than truncates, so 8 dp at density 2.625 is 21 px.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
