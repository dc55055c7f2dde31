/*
 * Tests the screens reached from the main feed, the drawer and the toolbar: newspapers, bookmarks,
 * horoscope and news detail. setUp starts the server, sets the category to "all", builds
 * MainActivity and keeps its feed list. Helpers scroll a list until a row is bound, pop and check
 * the next started activity, build the activity it names, and wait until a list's adapter holds a
 * given number of rows. One helper clicks a view and returns the "url" extra of the
 * WebViewDetailActivity it starts.
 */
package com.zenvetec.oriyanews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenvetec.oriyanews.Activity.AllRashiActivity;
import com.zenvetec.oriyanews.Activity.BookmarkNewsActivity;
import com.zenvetec.oriyanews.Activity.MainActivity;
import com.zenvetec.oriyanews.Activity.NewsPaperActivity;
import com.zenvetec.oriyanews.Activity.WebViewDetailActivity;
import com.zenvetec.oriyanews.Other.Constants;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import newsstub.NewsServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    private NewsServer server;
    private MainActivity main;
    private RecyclerView feed;

    @Before
    public void setUp() throws Exception {
        server = NewsServer.start(0);
        Constants.CATEGORY = "all";
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        feed = main.findViewById(R.id.list);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * scrollToPosition alone does not bind the row; Waits idles the looper until a holder for that
     * position exists.
     */
    private static View row(RecyclerView list, int pos, int id) {
        list.scrollToPosition(pos);
        Waits.until(() -> list.findViewHolderForAdapterPosition(pos) != null);
        return list.findViewHolderForAdapterPosition(pos).itemView.findViewById(id);
    }

    /**
     * Each call removes one recorded start from the shadow; if nothing was started, getComponent
     * throws NullPointerException.
     */
    private static Intent started(Activity from, Class<?> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /**
     * Uses up the next start, so calling started first would leave open checking a later intent.
     */
    private static <T extends Activity> T open(Activity from, Class<T> type) {
        return Robolectric.buildActivity(type, started(from, type)).setup().get();
    }

    /**
     * Screens reached from the feed list their rows in list_recycler, not in the feed's R.id.list.
     */
    private static RecyclerView list(Activity screen, int rows) {
        RecyclerView list = screen.findViewById(R.id.list_recycler);
        Waits.until(() -> list.getAdapter().getItemCount() == rows);
        return list;
    }

    private static String urlOpenedBy(Activity from, View button) {
        button.performClick();
        return started(from, WebViewDetailActivity.class).getStringExtra("url");
    }

    /**
     * Toolbar icons are found by a content description equal to the string resource; the first
     * match is taken.
     */
    private View toolbarIcon(int description) {
        ArrayList<View> found = new ArrayList<>();
        main.findViewById(R.id.toolbar).findViewsWithText(found, main.getString(description), View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        return found.get(0);
    }

    private static String headline(RecyclerView list, int pos) {
        return ((TextView) row(list, pos, R.id.news_headline)).getText().toString();
    }

    /** Drawer card and toolbar icon open the papers: logos, URL buttons, blank e-paper hidden. */
    @Test
    public void newspapers() {
        main.findViewById(R.id.newspaper_card).performClick();
        NewsPaperActivity papers = open(main, NewsPaperActivity.class);
        toolbarIcon(R.string.newspapers).performClick();
        // The toolbar icon only has its start checked; papers stays the screen opened from the
        // drawer card.
        started(main, NewsPaperActivity.class);
        RecyclerView list = list(papers, 4);
        for (int i = 0; i < 4; i++) {
            ImageView logo = (ImageView) row(list, i, R.id.paper_image);
            // Logos load asynchronously. Each pass idles the looper for 100 ms so delayed loads
            // run, until the drawable reports a width of 16.
            Waits.until(() -> {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                return logo.getDrawable().getIntrinsicWidth() == 16;
            });
        }
        // Row 2 has two buttons: news_layout opens the paper's site and paper_layout opens its
        // e-paper URL.
        assertEquals("http://samaja.example/", urlOpenedBy(papers, row(list, 2, R.id.news_layout)));
        assertEquals("http://samaja.example/epaper", urlOpenedBy(papers, row(list, 2, R.id.paper_layout)));
        assertEquals(View.GONE, row(list, 3, R.id.paper_layout).getVisibility());
    }

    /** Two news liked in the feed are listed; an unliked one drops out; a card opens its link. */
    @Test
    public void bookmarks() {
        row(feed, 0, R.id.like_layout).performClick();
        row(feed, 1, R.id.like_layout).performClick();
        List<String> liked = List.of(headline(feed, 0), headline(feed, 1));
        // Both likes must be recorded on the server before the bookmarks screen is opened.
        Waits.until(() -> server.likedBy("0").size() == 2);
        View favourites = main.findViewById(R.id.favorite_news_card);
        favourites.performClick();
        RecyclerView list = list(open(main, BookmarkNewsActivity.class), 2);
        assertEquals(liked, List.of(headline(list, 0), headline(list, 1)));

        // A like click on a bookmarked row unlikes it, so the server drops to one entry.
        row(list, 0, R.id.like_layout).performClick();
        Waits.until(() -> server.likedBy("0").size() == 1);
        favourites.performClick();
        // A new activity is built so that its list reflects the unlike.
        BookmarkNewsActivity again = open(main, BookmarkNewsActivity.class);
        list = list(again, 1);
        assertEquals(liked.get(1), headline(list, 0));
        // The entry that remains is the second feed item, news 19, and its card opens that
        // article's link.
        assertEquals("http://dharitree.example/article/19", urlOpenedBy(again, row(list, 0, R.id.clickable_layout)));
        // The click is counted asynchronously, so the test waits for the server to record it.
        Waits.until(() -> server.clickCount(19) == 1);
    }

    /** The horoscope icon lists twelve rashis; a tap toasts the name and opens its url. */
    @Test
    public void horoscope() {
        toolbarIcon(R.string.horoscope).performClick();
        AllRashiActivity rashis = open(main, AllRashiActivity.class);
        RecyclerView list = list(rashis, 12);
        // Row 4 is the fifth rashi; the tap opens its URL and shows its name in a toast.
        assertEquals("http://rashifal.example/simha", urlOpenedBy(rashis, row(list, 4, R.id.rashi_main)));
        assertEquals("Simha", ShadowToast.getTextOfLatestToast());
    }

    /** A feed card's detail screen loads the news link and keeps clicked links inside. */
    @Test
    public void newsDetail() {
        row(feed, 0, R.id.clickable_layout).performClick();
        WebView web = open(main, WebViewDetailActivity.class).findViewById(R.id.web_view);
        // The first feed card is news 20.
        assertEquals("http://otv.example/article/20", shadowOf(web).getLastLoadedUrl());
        // False means the WebView loads a clicked link itself instead of passing it to another
        // app.
        assertFalse(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://otv.example/article/19"));
    }
}
