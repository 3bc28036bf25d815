/*
 * Shows a contact screen whose two buttons hand a link to openLink: the support link read from the
 * config, or AppConfig.appHost. openLink is static and public, so other screens send their links
 * through the same WhatsApp routing and error handling. Back and the toolbar arrow both go through
 * onBackPressed, which brings the main screen forward.
 */
package com.fentatix.animeon;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.fentatix.animeon.utils.AppConfigReader;
import com.fentatix.animeon.utils.MessageDialog;

/**
 * Contact screen: the support link from the config and the site.
 */
public class Con_tactSocial extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate and setContentView so the inflated views take it;
        // a missing "dark" flag gives the light theme.
        boolean isDark = getSharedPreferences("push", MODE_PRIVATE).getBoolean("dark", false);
        setTheme(isDark ? R.style.AppThemeDark : R.style.AppThemeLight);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_con_tact_social);

        Toolbar toolbar = findViewById(R.id.scr_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.scr_contact_title);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The arrow goes through onBackPressed, so it returns to the main screen just as the back
        // key does.
        toolbar.setNavigationOnClickListener(v -> onBackPressed());

        findViewById(R.id.scr_support_btn).setOnClickListener(v ->
                openLink(this, AppConfigReader.getSupportLink(this)));
        findViewById(R.id.scr_site_btn).setOnClickListener(v -> openLink(this, AppConfig.appHost));
    }

    /**
     * A "wa.me" link goes to the WhatsApp app, as the support items of the login screen and the
     * drawer send it; any other link to whatever opens web pages.
     */
    public static void openLink(Context context, String link) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        // The test is a plain substring match, so any link containing "wa.me" anywhere is pinned
        // to the WhatsApp package.
        if (link.contains("wa.me")) {
            intent.setPackage("com.whatsapp");
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // A link that isn't for WhatsApp and finds no app to open it is dropped without a
            // message.
            if (link.contains("wa.me")) {
                new MessageDialog(context).show(context.getString(R.string.scr_install_whatsapp));
            }
        }
    }

    /**
     * The drawer finishes the main screen when it opens this one, so back brings it again.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this, MainActivity.class);
        // With CLEAR_TOP, a MainActivity already in the task is brought forward and everything
        // above it is removed.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }
}
