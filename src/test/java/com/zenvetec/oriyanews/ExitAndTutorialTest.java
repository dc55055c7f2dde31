/*
 * Checks, under Robolectric, what MainActivity does on the back key and on its first run, against
 * a stub news server started before and stopped after each test. The back-key test walks a fixed
 * order: close the open drawer, then show a dialog with the latest story, then cancel or exit. The
 * tutorial test expects four overlays in a set order, each removed by a tap. MainActivity.newsList
 * is static, so tests wait on its size rather than on the activity instance.
 */
package com.zenvetec.oriyanews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.zenvetec.oriyanews.Activity.MainActivity;
import com.zenvetec.oriyanews.Activity.WebViewDetailActivity;
import com.zenvetec.oriyanews.Other.Constants;

import java.time.Duration;
import java.util.ArrayList;

import newsstub.NewsServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ExitAndTutorialTest {
    private NewsServer server;

    @Before
    public void startServer() throws Exception {
        // CATEGORY is static and carries over between tests, so it is reset before the feed loads.
        Constants.CATEGORY = "all";
        // Port 0 lets the stub pick a free port.
        server = NewsServer.start(0);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Launches MainActivity with the firstTime extra and returns once the first page of 15 stories
     * is in the shared list.
     */
    private static MainActivity start(boolean firstTime) {
        Intent intent = new Intent().putExtra("firstTime", firstTime);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        Waits.until(() -> MainActivity.newsList.size() == 15);
        return activity;
    }

    /**
     * Reads a private MainActivity field by reflection. A renamed field fails the test with an
     * AssertionError.
     */
    private static Object field(MainActivity activity, String name) {
        try {
            java.lang.reflect.Field f = MainActivity.class.getDeclaredField(name);
            f.setAccessible(true);
            return f.get(activity);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void backClosesDrawerThenShowsLatestNewsDialog() {
        MainActivity activity = start(false);
        // The latest-news dialog is not ready at once, so back is pressed only after this flag
        // turns true.
        Waits.until(() -> (Boolean) field(activity, "exitDialogPrepared"));
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        // Opened without animation so the drawer is open at once. Closing it still animates, hence
        // the computeScroll call in the wait below.
        drawer.openDrawer(GravityCompat.START, false);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        activity.onBackPressed();
        Waits.until(() -> {
            drawer.computeScroll();
            return !drawer.isDrawerOpen(GravityCompat.START);
        });
        // The first back press only closes the drawer and shows no dialog.
        assertNull(ShadowDialog.getLatestDialog());

        // Tapping either the headline or the image opens the newest story (id 20) in
        // WebViewDetailActivity and dismisses the dialog. Back then shows it again for the next
        // round.
        for (int view : new int[]{R.id.dialog_news_headline, R.id.dialog_news_image}) {
            activity.onBackPressed();
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            assertEquals("Chess: Odisha girl wins national title",
                    ((TextView) dialog.findViewById(R.id.dialog_news_headline)).getText().toString());
            dialog.findViewById(view).performClick();
            Intent opened = shadowOf(activity).getNextStartedActivity();
            assertEquals(WebViewDetailActivity.class.getName(), opened.getComponent().getClassName());
            assertEquals("http://otv.example/article/20", opened.getStringExtra("url"));
            assertFalse(dialog.isShowing());
        }
        activity.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.cancel_button).performClick();
        assertFalse(dialog.isShowing() || activity.isFinishing());
        // The dialog from the previous press is reused, so this relies on back showing that same
        // instance again.
        activity.onBackPressed();
        dialog.findViewById(R.id.exit_button).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backWithServerDownAsksToExit() {
        // Stopped before launch so the feed request fails and err_text reads "error".
        server.stop();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView error = activity.findViewById(R.id.err_text);
        Waits.until(() -> error.getText().toString().equals("error"));
        activity.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.exitQuestion),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Waits.until(activity::isFinishing);
    }

    @Test
    public void firstRunShowsFourOverlaysInTurn() {
        MainActivity plain = start(false);
        // Two seconds of idle main looper with firstTime false must bring no swipe hint.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(hint(plain, R.string.swipe_left_hint));

        MainActivity activity = start(true);
        int[][] steps = {{R.string.swipe_left_hint, 0}, {R.string.swipe_right_hint, 0},
                {R.string.swipe_up_hint, R.id.updragger}, {R.string.swipe_extreme_left_hint, R.id.leftdragger}};
        for (int[] step : steps) {
            Waits.until(() -> hint(activity, step[0]) != null);
            // Each hint's overlay is its grandparent view. Steps with a nonzero second value also
            // need that dragger view inside the overlay.
            View overlay = (View) hint(activity, step[0]).getParent().getParent();
            assertTrue(step[1] == 0 || overlay.findViewById(step[1]) != null);
            overlay.performClick();
            assertNull(hint(activity, step[0]));
        }
        assertEquals(false, field(activity, "firstTime"));
    }

    private static View hint(MainActivity activity, int text) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, activity.getString(text), View.FIND_VIEWS_WITH_TEXT);
        return found.isEmpty() ? null : found.get(0);
    }
}
