package com.zenvetec.oriyanews;

import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.zenvetec.oriyanews.Activity.MainActivity;

import newsstub.NewsServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FeedTest {
    private NewsServer server;

    @Before
    public void startServer() throws Exception {
        server = NewsServer.start(0);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void startFillsThePagerWithTheFeed() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.list);
        Waits.until(() -> list.getAdapter() != null);
        assertEquals(15, list.getAdapter().getItemCount());
        assertEquals(View.GONE, activity.findViewById(R.id.loader_layout).getVisibility());
    }
}
