/*
 * Shows the about screen: the "dark" flag in the "push" preferences picks the dark or light theme,
 * then the layout is set, a title view is looked up and a SELECT_CONTENT analytics event named
 * activity_about_us is logged.
 */
package com.fentatix.animeon;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.analytics.FirebaseAnalytics;

public class Abo_utUs extends AppCompatActivity {
private TextView titleView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        SharedPreferences sp = getSharedPreferences("push", Context.MODE_PRIVATE);
        boolean dark = sp.getBoolean("dark", false);
        if (dark) {
            setTheme(R.style.AppThemeDark);
        } else {
            setTheme(R.style.AppThemeLight);
        }
        // The theme has to be applied before super.onCreate and setContentView, or the views would
        // inflate with the manifest's theme.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_abo_ut_us);
        titleView=findViewById(R.id.textView2);
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "id");
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "activity_about_us");
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "activity");
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
    }
}
