package com.zenvetec.oriyanews.Other;

import android.app.Application;

import com.onesignal.OneSignal;

/**
 * Registers the handler that opens the news a notification carries.
 */
public class NewsApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // This runs in Application.onCreate, so the handler is in place before any activity
        // starts.
        OneSignal.startInit(this)
                .setNotificationOpenedHandler(new ExampleNotificationOpenedHandler(this))
                .init();
    }
}
