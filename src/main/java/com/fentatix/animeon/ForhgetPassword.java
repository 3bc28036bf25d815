/*
 * Shows a reset screen whose only action opens the configured support link through
 * Con_tactSocial.openLink, so a "wa.me" link goes to WhatsApp and a missing WhatsApp app shows the
 * install message.
 */
package com.fentatix.animeon;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.fentatix.animeon.utils.AppConfigReader;

/**
 * Password reset: the app has no reset call of its own, so the screen sends the user to support,
 * through the support link from the config.
 */
public class ForhgetPassword extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        boolean isDark = getSharedPreferences("push", MODE_PRIVATE).getBoolean("dark", false);
        setTheme(isDark ? R.style.AppThemeDark : R.style.AppThemeLight);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forhget_password);

        Toolbar toolbar = findViewById(R.id.scr_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.scr_reset_title);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Unlike the contact screen, the arrow only finishes this screen and returns to whatever
        // opened it.
        toolbar.setNavigationOnClickListener(v -> finish());

        findViewById(R.id.scr_support_btn).setOnClickListener(v ->
                Con_tactSocial.openLink(this, AppConfigReader.getSupportLink(this)));
    }
}
