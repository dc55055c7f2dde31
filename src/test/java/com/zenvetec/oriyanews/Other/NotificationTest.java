/*
 * Tests the OneSignal notification-opened handler that the app leaves in OneSignal's init builder.
 * The handler is read out by reflection and given a hand-built open result that carries only
 * additionalData. The test then reads the activity the application starts. cards() builds
 * MainActivity from that intent and returns the feed's news ids in order. Constants.CATEGORY is
 * static, so setUp sets it to "all" instead of keeping whatever an earlier test left there.
 */
package com.zenvetec.oriyanews.Other;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.onesignal.OSNotification;
import com.onesignal.OSNotificationOpenResult;
import com.onesignal.OSNotificationPayload;
import com.onesignal.OneSignal;
import com.zenvetec.oriyanews.Activity.MainActivity;
import com.zenvetec.oriyanews.POJO.News;
import com.zenvetec.oriyanews.R;
import com.zenvetec.oriyanews.Waits;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import newsstub.NewsServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NotificationTest {
    private NewsServer server;
    private Application app;
    private OneSignal.NotificationOpenedHandler handler;

    @Before
    public void setUp() throws Exception {
        Constants.CATEGORY = "all";
        server = NewsServer.start(0);
        app = RuntimeEnvironment.getApplication();
        // The field is private, so reflection reads the handler object stored in the builder that
        // getCurrentOrNewInitBuilder returns.
        Field f = OneSignal.Builder.class.getDeclaredField("mNotificationOpenedHandler");
        f.setAccessible(true);
        handler = (OneSignal.NotificationOpenedHandler) f.get(OneSignal.getCurrentOrNewInitBuilder());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Returns the activity the handler started from the application, or null when it started none.
     */
    private Intent open(JSONObject data) {
        OSNotificationOpenResult result = new OSNotificationOpenResult();
        result.notification = new OSNotification();
        result.notification.payload = new OSNotificationPayload();
        result.notification.payload.additionalData = data;
        handler.notificationOpened(result);
        return shadowOf(app).getNextStartedActivity();
    }

    private static List<Integer> cards(Intent intent) {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.list);
        // A set adapter marks the feed as loaded; the ids come from the static
        // MainActivity.newsList, and the list must show the same count.
        Waits.until(() -> list.getAdapter() != null);
        List<Integer> ids = new ArrayList<>();
        for (News n : MainActivity.newsList) {
            ids.add(n.getId());
        }
        assertEquals(ids.size(), list.getAdapter().getItemCount());
        return ids;
    }

    @Test
    public void openedNotificationShowsItsNewsFirst() throws Exception {
        int added = server.addNews("state", "otv", "Flash news");
        Intent intent = open(new JSONObject().put("news_id", String.valueOf(added)));
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(String.valueOf(added), intent.getStringExtra("news_id"));
        List<Integer> ids = cards(intent);
        // The notified news comes first, followed by 20, 19, 18. The total stays 15, so news that
        // is already in the page is moved, not duplicated.
        assertEquals(added, (int) ids.get(0));
        assertEquals(List.of(20, 19, 18), ids.subList(1, 4));
        assertEquals(15, ids.size());

        ids = cards(open(new JSONObject().put("news_id", "3")));
        // News 3 is not in the first page, so it is put in front and the count rises to 16.
        assertEquals(List.of(3, added, 20), ids.subList(0, 3));
        assertEquals(16, ids.size());

        ids = cards(open(new JSONObject().put("news_id", "999")));
        // An unknown id leaves the usual feed of 15 unchanged.
        assertEquals(List.of(added, 20), ids.subList(0, 2));
        assertEquals(15, ids.size());

        // Without a news_id, or with null data, nothing is started.
        assertNull(open(new JSONObject().put("title", "no id")));
        assertNull(open(null));
    }
}
