/*
 * Drives MainActivity's news feed under Robolectric against a local stub server. It checks the
 * first page, paging, category reloads, like, open and share requests, retry after a failed load
 * and the refresh on resume. Each test starts its own server on a free port and stops it
 * afterward. Views are measured and laid out by hand at 480 by 800 so the RecyclerViews create
 * view holders that can be clicked.
 */
package com.zenvetec.oriyanews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.NetworkDispatcher;
import com.zenvetec.oriyanews.Activity.MainActivity;
import com.zenvetec.oriyanews.Activity.WebViewDetailActivity;
import com.zenvetec.oriyanews.Other.Constants;
import com.zenvetec.oriyanews.POJO.News;

import java.io.File;
import java.lang.reflect.Field;

import newsstub.NewsServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FeedTest {
    private NewsServer server;
    private MainActivity activity;
    private RecyclerView list;

    @Before
    public void startServer() throws Exception {
        // CATEGORY is static, and resetting it keeps a category chosen in one test from filtering
        // the next.
        Constants.CATEGORY = "all";
        server = NewsServer.start(0);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private void launch() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        list = activity.findViewById(R.id.list);
    }

    /**
     * Waits for the feed adapter to be set; the tests then expect the first page to be in it
     * already.
     */
    private void start() {
        launch();
        Waits.until(() -> list.getAdapter() != null);
    }

    private static int cards() {
        return MainActivity.newsList.size();
    }

    /**
     * Exact 480 by 800 specs give the view a real size. Without a layout pass the RecyclerView has
     * no view holders to find or click.
     */
    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 800);
    }

    /**
     * Scrolls to the last loaded card and lays the list out so the activity sees the end and asks
     * for the next page.
     */
    private void scrollToEnd() {
        list.scrollToPosition(cards() - 1);
        layout(list);
    }

    /** Runs the drawer's slide, which a drawn frame moves on, until it is open or closed. */
    private static void settle(DrawerLayout drawer, boolean open) {
        Waits.until(() -> {
            drawer.computeScroll();
            return drawer.isDrawerOpen(GravityCompat.START) == open;
        });
    }

    /**
     * The tap is made only once the drawer has fully opened. The final wait checks that choosing a
     * category also closes the drawer.
     */
    private void chooseCategory(int position) {
        RecyclerView categories = activity.findViewById(R.id.category_list);
        Waits.until(() -> categories.getAdapter() != null);
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        drawer.openDrawer(GravityCompat.START);
        settle(drawer, true);
        layout(categories);
        categories.findViewHolderForAdapterPosition(position).itemView.performClick();
        settle(drawer, false);
    }

    @Test
    public void startFillsThePagerAndShowsNoNewsWhenTheServerHasNone() {
        start();
        // The first page has 15 stories with id 20 at the top, and the loader is hidden once they
        // arrive.
        assertEquals(15, list.getAdapter().getItemCount());
        assertEquals(20, MainActivity.newsList.get(0).getId());
        assertEquals(View.GONE, activity.findViewById(R.id.loader_layout).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.no_news_layout).getVisibility());

        // With no stories on the server, a fresh launch hides the loader and shows the no-news
        // layout instead of an empty list.
        server.clearNews();
        start();
        assertEquals(View.GONE, activity.findViewById(R.id.loader_layout).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.no_news_layout).getVisibility());
    }

    @Test
    public void reachingTheLastCardsAppendsTheNextPage() {
        start();
        scrollToEnd();
        Waits.until(() -> cards() == 20);
        // Scrolling to the end appends five more cards; index 15, the first appended card, is id
        // 5.
        assertEquals(5, MainActivity.newsList.get(15).getId());
        assertEquals(20, list.getAdapter().getItemCount());
    }

    @Test
    public void categoryDrawerReloadsTheFeedForTheChosenCategory() {
        start();
        RecyclerView categories = activity.findViewById(R.id.category_list);
        Waits.until(() -> categories.getAdapter() != null);
        // Five entries in a three-column grid, the first labelled with the all-news string.
        assertEquals(5, categories.getAdapter().getItemCount());
        assertEquals(3, ((GridLayoutManager) categories.getLayoutManager()).getSpanCount());
        layout(categories);
        TextView first = categories.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cat_name);
        assertEquals(activity.getString(R.string.all_news), first.getText().toString());

        // Position 3 is the sports category in the stub data. After the reload all five cards
        // carry that category.
        chooseCategory(3);
        Waits.until(() -> cards() == 5);
        for (News news : MainActivity.newsList) {
            assertEquals("sports", news.getCat_name());
        }

        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        drawer.openDrawer(GravityCompat.START);
        settle(drawer, true);
        activity.findViewById(R.id.category_close_btn).performClick();
        settle(drawer, false);
    }

    @Test
    public void aChosenCategoryPagesFromItsOwnFirstPage() throws Exception {
        // Twelve extra state stories make the feed long enough for two full pages of 15.
        for (int i = 0; i < 12; i++) {
            server.addNews("state", "sambad", "State news " + i);
        }
        start();
        scrollToEnd();
        list.scrollBy(0, -1);
        Field offset = MainActivity.class.getDeclaredField("offset");
        offset.setAccessible(true);
        // offset reads 15 once the first page is in and before the second arrives.
        assertEquals(15, read(offset, activity));
        Waits.until(() -> cards() == 30);
        chooseCategory(1);
        // Choosing position 1 replaces the feed with the category's first 15 cards rather than
        // appending to the 30.
        Waits.until(() -> cards() == 15 && list.getAdapter().getItemCount() == 15);
        scrollToEnd();
        // The next page adds the category's remaining three, giving 18, so paging restarted from
        // that category's own start.
        Waits.until(() -> cards() == 18);
    }

    @Test
    public void cardActionsLikeOpenAndShareThroughTheServer() throws Exception {
        start();
        layout(list);
        View card = list.findViewHolderForAdapterPosition(0).itemView;
        TextView count = card.findViewById(R.id.like_count);
        ImageView likeButton = card.findViewById(R.id.like_btn);
        String before = count.getText().toString();
        String after = String.valueOf(Integer.parseInt(before) + 1);
        // A tap on like raises the shown count by one, records id 20 as liked by USER_ID on the
        // server and swaps the icon. A second tap undoes all three.
        card.findViewById(R.id.like_layout).performClick();
        Waits.until(() -> count.getText().toString().equals(after));
        assertTrue(server.likedBy(Constants.USER_ID).contains(20));
        assertEquals(R.drawable.liked, shadowOf(likeButton.getDrawable()).getCreatedFromResId());
        // The model in newsList is updated too, not only the card's views.
        assertTrue(MainActivity.newsList.get(0).isLiked());
        assertEquals(after, String.valueOf(MainActivity.newsList.get(0).getLikeCount()));
        card.findViewById(R.id.like_layout).performClick();
        Waits.until(() -> count.getText().toString().equals(before));
        assertFalse(server.likedBy(Constants.USER_ID).contains(20));
        assertEquals(R.drawable.not_liked, shadowOf(likeButton.getDrawable()).getCreatedFromResId());

        // Opening a card starts WebViewDetailActivity with the story's link and reports one click
        // to the server.
        card.findViewById(R.id.clickable_layout).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(MainActivity.newsList.get(0).getLink(), detail.getStringExtra("url"));
        Waits.until(() -> server.clickCount(20) == 1);

        int shares = server.shareCount(20);
        // Without the storage permission, the first share tap only asks for it.
        card.findViewById(R.id.whatsapp_share).performClick();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // With activity checks on, Robolectric refuses an intent that no installed app handles, so
        // the share ends in the not-installed toast. The image file has already been written by
        // then.
        shadowOf(activity.getApplication()).checkActivities(true);
        card.findViewById(R.id.whatsapp_share).performClick();
        assertEquals("Whatsapp is not installed", ShadowToast.getTextOfLatestToast());
        File image = new File(Environment.getExternalStorageDirectory(), "NewsImage/Image_20.jpg");
        assertTrue(image.length() > 0);
        // With checks off the share intent goes through, carrying a content Uri whose bytes match
        // the saved file.
        shadowOf(activity.getApplication()).checkActivities(false);
        card.findViewById(R.id.whatsapp_share).performClick();
        Uri stream = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        assertEquals(image.length(), activity.getContentResolver().openInputStream(stream).readAllBytes().length);
        // Three taps but two counted shares: the tap that only asked for the permission sends
        // nothing.
        Waits.until(() -> server.shareCount(20) == shares + 2);
    }

    @Test
    public void aFailedFeedOffersARetryThatLoadsOnceTheServerIsBack() throws Exception {
        // The port is kept so the restarted server answers the same URL the retry uses.
        int port = server.port();
        server.stop();
        launch();
        // The failed load shows a toast and a snackbar whose action reloads the feed.
        Waits.until(() -> activity.getString(R.string.news_not_coming).equals(ShadowToast.getTextOfLatestToast()));
        Waits.until(() -> activity.findViewById(com.google.android.material.R.id.snackbar_action) != null);
        server = NewsServer.start(port);
        activity.findViewById(com.google.android.material.R.id.snackbar_action).performClick();
        Waits.until(() -> list.getAdapter() != null && cards() == 15);
    }

    @Test
    public void newerNewsOnResumeRecreatesTheScreen() throws Exception {
        // Volley's default queue runs four NetworkDispatcher threads. The last wait allows at most
        // one such queue beyond those alive before the test, so queues left by the replaced screen
        // may not keep their threads running.
        long dispatchers = dispatchers();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity first = controller.get();
        Field latest = MainActivity.class.getDeclaredField("latestNewsId");
        latest.setAccessible(true);
        // latestNewsId is stored as a string; "20" means the newest id was recorded from the first
        // page.
        Waits.until(() -> cards() == 15 && "20".equals(read(latest, first)));
        int fresh = server.addNews("state", "Dharitree", "Fresh news");
        // After a newer story appears, resume makes the controller hold a new MainActivity whose
        // feed starts with that story.
        controller.pause().resume();
        Waits.until(() -> controller.get() != first);
        Waits.until(() -> cards() == 15 && MainActivity.newsList.get(0).getId() == fresh);
        Waits.until(() -> dispatchers() <= dispatchers + 4);
    }

    private static long dispatchers() {
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t instanceof NetworkDispatcher).count();
    }

    private static Object read(Field field, Object owner) {
        try {
            return field.get(owner);
        } catch (IllegalAccessException e) {
            throw new AssertionError(e);
        }
    }
}
