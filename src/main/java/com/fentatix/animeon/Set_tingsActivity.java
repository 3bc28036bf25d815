/*
 * Settings screen with one switch that stores the ClassicMode flag in the "push" shared
 * preferences. The dark flag in the same preferences picks the theme before the layout inflates.
 * Back and toolbar up both open MainActivity and finish this screen.
 */
package com.fentatix.animeon;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.CompoundButton;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import com.google.firebase.analytics.FirebaseAnalytics;

public class Set_tingsActivity extends AppCompatActivity {

    private SwitchCompat classicModeSwitch;

    /**
     * Back does not unwind the stack: it starts MainActivity and finishes this screen.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {



        SharedPreferences push = getSharedPreferences("push", MODE_PRIVATE);
        boolean isDark = push.getBoolean("dark", false);

        // The theme has to be applied before super.onCreate so the layout inflates with it.
        setTheme(isDark ? R.style.AppThemeDark : R.style.AppThemeLight);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_tings);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("تنظیمات");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle1 = new Bundle();
        bundle1.putString(FirebaseAnalytics.Param.ITEM_ID, "id");
        bundle1.putString(FirebaseAnalytics.Param.ITEM_NAME, "settings_activity");
        bundle1.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "activity");
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle1);

        // The view with id notify_switch is the one that holds the ClassicMode setting.
        classicModeSwitch = findViewById(R.id.notify_switch);

        SharedPreferences push1 =getSharedPreferences("push", MODE_PRIVATE);
        boolean classicMode = push1.getBoolean("ClassicMode", false);

        // The initial state is set before the listener is attached, so loading the stored value
        // does not trigger a write.
        if (classicMode) {
            classicModeSwitch.setChecked(true);
        } else {
            classicModeSwitch.setChecked(false);
        }
        // Each toggle writes the new value under ClassicMode; apply saves it in the background
        // without blocking the UI.
        classicModeSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                SharedPreferences.Editor edit;
                if (isChecked) {
                    edit = getSharedPreferences("push", MODE_PRIVATE).edit();
                    edit.putBoolean("ClassicMode", true);
                } else {
                    edit = getSharedPreferences("push", MODE_PRIVATE).edit();
                    edit.putBoolean("ClassicMode", false);
                }
                edit.apply();
            }
        });
    }



    /**
     * Up is routed through onBackPressed, so it also opens MainActivity.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        int id = menuItem.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }
}
