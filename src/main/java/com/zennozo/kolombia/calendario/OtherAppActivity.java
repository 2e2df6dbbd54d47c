/*
 * Loads a web page into a WebView with JavaScript on, under an action-bar title. onCreate takes
 * both the address and the title from the overridable pageUrl and titleRes, so a subclass changes
 * the page by overriding only those. Load errors appear as short toasts.
 */
package com.zennozo.kolombia.calendario;

import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shows the site's page of other apps in a WebView, for the app named by the "appname" extra
 * (the package name with dots as underscores).
 */
public class OtherAppActivity extends AppCompatActivity {

    protected String pageUrl() {
        // Uri.encode escapes the extra, so characters such as spaces or & cannot break the query
        // string.
        return "https://apps.example/androidapps/otherapps.html?appname=" + Uri.encode(getIntent().getStringExtra("appname"));
    }

    protected int titleRes() {
        return R.string.other_apps_title;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.web_page);
        getSupportActionBar().setTitle(titleRes());

        WebView wv = findViewById(R.id.webPage);
        wv.getSettings().setJavaScriptEnabled(true);
        wv.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // This is called for failed sub-resources of the page as well, so one page load
                // can raise several toasts.
                Toast.makeText(OtherAppActivity.this, error.getDescription(), Toast.LENGTH_SHORT).show();
            }
        });
        wv.loadUrl(pageUrl());
    }
}
