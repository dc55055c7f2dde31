package com.zenvetec.oriyanews.Activity;

import android.os.Bundle;

/**
 * Plays the live channel of the "video" extra on YouTube's embed page.
 */
public class YoutubeLiveActivity extends WebViewDetailActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // This must run before super.onCreate reads "url". A missing "video" gives
        // ".../embed/null".
        getIntent().putExtra("url", "https://www.youtube.com/embed/" + getIntent().getStringExtra("video"));
        super.onCreate(savedInstanceState);
    }
}
