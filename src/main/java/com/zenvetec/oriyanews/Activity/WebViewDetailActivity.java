/*
 * Shows one web page inside the app with JavaScript enabled and navigation kept in this WebView.
 * The page comes from the "url" extra, which a subclass may put into the intent before calling
 * super.onCreate.
 */
package com.zenvetec.oriyanews.Activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.zenvetec.oriyanews.R;

public class WebViewDetailActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view_detail);
        WebView webView = findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        // the default client returns false for every link, so pages open inside this WebView
        webView.setWebViewClient(new WebViewClient());
        String url = getIntent().getStringExtra("url");
        // With no extra the WebView stays blank.
        if (url != null) {
            webView.loadUrl(url);
        }
    }
}
