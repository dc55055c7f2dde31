/*
 * Drives MainActivity's options menu under Robolectric, with a fresh NewsServer started before the
 * activity is built and stopped after each test. Each menu test clicks an item through the
 * activity's shadow and takes the next started intent, failing unless it names the expected
 * activity. It then checks the intent's extras, or builds the target activity from that same
 * intent to check what it loads. The rating and contact flows post to the server. Those tests wait
 * for the confirming toast before reading server.ratings() or server.contacts(), because the
 * requests finish on the main looper that Waits advances.
 */
package com.zenvetec.oriyanews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvetec.oriyanews.Activity.AboutActivity;
import com.zenvetec.oriyanews.Activity.AllLiveTvActivity;
import com.zenvetec.oriyanews.Activity.MainActivity;
import com.zenvetec.oriyanews.Activity.PrivacypolicyActivity;
import com.zenvetec.oriyanews.Activity.YoutubeLiveActivity;

import java.util.List;
import java.util.Map;

import newsstub.NewsServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {
    private NewsServer server;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        server = NewsServer.start(0);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Clicks the menu item and returns the intent it started, already checked against the expected
     * class, so a caller can read its extras or open the screen with it.
     */
    private Intent menu(int id, Class<?> expected) {
        shadowOf(main).clickMenuItem(id);
        return started(main, expected);
    }

    /**
     * getNextStartedActivity removes the oldest recorded start, so each call uses up one intent.
     * If nothing was started it returns null, and getComponent then throws NullPointerException
     * instead of failing the assertion.
     */
    private static Intent started(Activity from, Class<?> expected) {
        Intent started = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), started.getComponent().getClassName());
        return started;
    }

    /**
     * setup() takes the activity through create, start and resume, so its views exist and any load
     * it begins in those steps has been sent.
     */
    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    private void toast(int text) {
        // Polls through Waits.until, which idles the main looper between checks, until the latest
        // toast equals the string resource; it fails after 10 s.
        Waits.until(() -> main.getString(text).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aboutOpensTheAboutScreen() {
        assertFalse(open(AboutActivity.class, menu(R.id.action_about, AboutActivity.class)).isFinishing());
    }

    @Test
    public void privacyAndPublisherContactEachLoadTheirOwnUrl() {
        // Each row pairs a menu item id with the string resource of the URL that the item must
        // pass on as the "url" extra.
        int[][] items = {{R.id.action_privacy, R.string.privacy_policy_url}, {R.id.action_publisher_contact, R.string.publisher_contact_url}};
        for (int[] item : items) {
            Intent started = menu(item[0], PrivacypolicyActivity.class);
            String url = main.getString(item[1]);
            assertEquals(url, started.getStringExtra("url"));
            // Opens PrivacypolicyActivity with the intent the menu produced, so the URL in its
            // WebView must match the extra that was passed in, not a fixed one.
            WebView web = open(PrivacypolicyActivity.class, started).findViewById(R.id.web_view);
            assertEquals(url, shadowOf(web).getLastLoadedUrl());
        }
    }

    @Test
    public void shareChooserCarriesTheInvitationAndPackage() {
        shadowOf(main).clickMenuItem(R.id.action_share);
        // The menu starts a chooser whose EXTRA_INTENT holds the real SEND intent; this typed
        // getParcelableExtra overload exists from API 33.
        Intent send = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The expected text is the English body, then the Odia body, then the package name. The
        // sent text is trimmed first, so leading or trailing whitespace does not fail the check.
        assertEquals(main.getString(R.string.shareapp_body) + main.getString(R.string.shareapp_body_odia) + main.getPackageName(),
                send.getStringExtra(Intent.EXTRA_TEXT).trim());
    }

    /**
     * The rate item first shows an AlertDialog. Pressing its positive button and idling the looper
     * lets the next dialog appear, and that dialog, now the latest, is returned.
     */
    private Dialog rateDialog() {
        shadowOf(main).clickMenuItem(R.id.action_rate);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void lowRatingWithReviewReachesTheServer() {
        Dialog dialog = rateDialog();
        ((RatingBar) dialog.findViewById(R.id.rating_bar)).setRating(3);
        type(dialog.getWindow().getDecorView(), R.id.review_text, "Too many ads & popups");
        dialog.findViewById(R.id.button).performClick();
        toast(R.string.thanks_for_rating);
        // The rating of 3 set on the bar reaches the server as "3.0", with userid "0". The list
        // holds exactly one map, so a repeated post would fail here.
        assertEquals(List.of(Map.of("userid", "0", "rating", "3.0", "review", "Too many ads & popups")), server.ratings());
        assertFalse(dialog.isShowing());
    }

    /**
     * The bar starts at zero stars, so the first click is refused with a toast. A rating of 4
     * opens the store page, while the 3 in the test above was posted to the server.
     */
    @Test
    public void zeroStarsIsRefusedAndFourOrMoreOpenTheStore() {
        Dialog dialog = rateDialog();
        dialog.findViewById(R.id.button).performClick();
        toast(R.string.cant_rate_zero);
        // The refused click must not leave any start queued.
        assertNull(shadowOf(main).getNextStartedActivity());
        ((RatingBar) dialog.findViewById(R.id.rating_bar)).setRating(4);
        dialog.findViewById(R.id.button).performClick();
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("http://play.google.com/store/apps/details?id=" + main.getPackageName(), store.getDataString());
    }

    @Test
    public void contactFormIsSentOnlyWithAMessage() {
        ContactUsActivity contact = open(ContactUsActivity.class, menu(R.id.action_contact, ContactUsActivity.class));
        View form = contact.getWindow().getDecorView();
        type(form, R.id.contact_name, "Asha Das");
        type(form, R.id.contact_email, "asha@example.org");
        // A message of only spaces is sent first. The final list holds only the later message, so
        // that first click posted nothing.
        type(form, R.id.contact_message, "  ");
        form.findViewById(R.id.contact_send).performClick();
        type(form, R.id.contact_message, "Add sports & weather");
        form.findViewById(R.id.contact_send).performClick();
        toast(R.string.contact_sent);
        assertEquals(List.of(Map.of("name", "Asha Das", "email", "asha@example.org", "message", "Add sports & weather")), server.contacts());
    }

    @Test
    public void liveTvListsTheChannelsAndPlaysTheTappedOne() {
        AllLiveTvActivity live = open(AllLiveTvActivity.class, menu(R.id.action_live, AllLiveTvActivity.class));
        RecyclerView list = live.findViewById(R.id.list_recycler);
        // The channel rows fill in asynchronously, so the test waits until three child views exist
        // before reading them.
        Waits.until(() -> list.getChildCount() == 3);
        String names = "";
        for (int i = 0; i < 3; i++) {
            names += ((TextView) list.getChildAt(i).findViewById(R.id.live_name)).getText() + ";";
        }
        // Each name is followed by ";", so the check covers both the order and the count of
        // channels.
        assertEquals("OTV;News7;Kanak News;", names);
        list.getChildAt(1).findViewById(R.id.live_main).performClick();
        Intent started = started(live, YoutubeLiveActivity.class);
        // Tapping the second row (index 1) passes that channel's video id as the "video" extra.
        assertEquals("news7Live26", started.getStringExtra("video"));
        WebView web = open(YoutubeLiveActivity.class, started).findViewById(R.id.web_view);
        // The loaded URL is the embed prefix followed by the same id that came in the extra.
        assertEquals("https://www.youtube.com/embed/news7Live26", shadowOf(web).getLastLoadedUrl());
    }
}
