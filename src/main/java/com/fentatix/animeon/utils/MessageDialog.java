/*
 * Shows the given text as a toast from the Context given at construction; success messages look
 * the same as plain ones, and errors use the long duration.
 */
package com.fentatix.animeon.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * A short message to the user. It is a toast, so any Context will do (some callers pass the
 * application context); errors stay longer on screen.
 */
public class MessageDialog {

    private final Context context;

    public MessageDialog(Context context) {
        this.context = context;
    }

    public void show(String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public void showSuccess(String message) {
        show(message);
    }

    public void showError(String message) {
        // The long duration is the only difference from show.
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }
}
