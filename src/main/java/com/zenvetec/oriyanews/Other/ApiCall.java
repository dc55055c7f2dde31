package com.zenvetec.oriyanews.Other;

import android.os.AsyncTask;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches a URL off the main thread and hands the body to getData on the main thread. When the
 * request fails getData is not called.
 */
public abstract class ApiCall extends AsyncTask<String, Void, String> {

    public abstract void getData(String data);

    @Override
    protected String doInBackground(String... urls) {
        HttpURLConnection connection = null;
        try {
            // Only urls[0] is used; further arguments are ignored.
            connection = (HttpURLConnection) new URL(urls[0]).openConnection();
            // getInputStream throws for HTTP error statuses, so those also end in the null result.
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            // The body is decoded as UTF-8 whatever charset the server declares.
            return out.toString("UTF-8");
        } catch (Exception e) {
            Log.i("ApiCall", urls[0] + " : " + e);
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    @Override
    protected void onPostExecute(String data) {
        if (data != null) {
            getData(data);
        }
    }
}
