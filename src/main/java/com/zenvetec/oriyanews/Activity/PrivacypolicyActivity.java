package com.zenvetec.oriyanews.Activity;

/**
 * Shows the page of the "url" extra, as the news detail screen does.
 */
public class PrivacypolicyActivity extends WebViewDetailActivity {
}
