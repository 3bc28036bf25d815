/*
 * Shows a web page in a WebView, with a toolbar and a progress bar that tracks page loading. The
 * caller may pass "url" and "title" extras. Without a url, the terms address from ApiUrls is
 * loaded and the toolbar reads "Terms".
 */
package com.fentatix.animeon;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.fentatix.animeon.utils.ApiUrls;

public class Ter_msActivity extends AppCompatActivity {

    private WebView webView;
    private ProgressBar progressBar;
    private String url;
    private String title;

    /**
     * Shows the progress bar when a page starts, and hides it when the page finishes or an error
     * is reported, so the bar follows the current navigation.
     */
    public class TermsWebViewClient extends WebViewClient{
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

            progressBar.setVisibility(View.GONE);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            // This callback also fires for failed subresources, not only the main page, so any
            // such error hides the bar.
            super.onReceivedError(view, request, error);
            progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        boolean isDark = getSharedPreferences("push", MODE_PRIVATE).getBoolean("dark", false);//get preferences
        if (isDark) {
            setTheme(R.style.AppThemeDark);
        } else {
            setTheme(R.style.AppThemeLight);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ter_ms);
        Toolbar toolbar = findViewById(R.id.toolbar);
        if(!isDark){
            toolbar.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        }

        url=getIntent().getStringExtra("url");
        title=getIntent().getStringExtra("title");

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The title extra is used only when a url was passed; a title without a url is ignored.
        if (url!=null){
            getSupportActionBar().setTitle(title);
        }else {
            getSupportActionBar().setTitle("Terms");
        }

        FirebaseAnalytics mFirebaseAnalytics=FirebaseAnalytics.getInstance(this);
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "id");
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "terms_activity");
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "activity");
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);

        progressBar=findViewById(R.id.progressBar);
        webView=findViewById(R.id.webView);
        webView.setWebViewClient(new TermsWebViewClient());
        webView.setWebChromeClient(new WebChromeClient());
        webView.getSettings().setJavaScriptEnabled(true);
        // Because a WebViewClient is set, links tapped in the page open inside this WebView rather
        // than in a separate browser.
        webView.loadUrl(url==null ? new ApiUrls().getTermsUrl() : url);
    }


    // this event will enable the back
    // function to the button on press
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow finishes this screen; other items go to the superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
