/*
 * The first test builds MainActivity only so that the static newsList fills from the stub server.
 * It then hosts SectionsPagerAdapter in a bare ViewPager inside a plain AppCompatActivity, jumps
 * to page 3, and uses that page's fragment view to like, share, open and unlike the news item. The
 * other two tests apply DepthTransformation and FanTransformation to a 100-pixel view at chosen
 * positions. They then read back alpha, scale, translation and rotation.
 */
package com.zenvetec.oriyanews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.zenvetec.oriyanews.Activity.MainActivity;
import com.zenvetec.oriyanews.Activity.WebViewDetailActivity;
import com.zenvetec.oriyanews.Adapter.SectionsPagerAdapter;
import com.zenvetec.oriyanews.Other.Constants;
import com.zenvetec.oriyanews.Other.DepthTransformation;
import com.zenvetec.oriyanews.Other.FanTransformation;

import newsstub.NewsServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PagerTest {

    @Test
    public void pageShowsNewsLikesSharesAndOpensIt() throws Exception {
        Constants.CATEGORY = "all";
        NewsServer server = NewsServer.start(0);
        try {
            Robolectric.buildActivity(MainActivity.class).setup();
            // 15 is the size of the first page the server returns; the activity itself is not used
            // after this.
            Waits.until(() -> MainActivity.newsList.size() == 15);
            AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
            ViewPager pager = new ViewPager(host);
            // The pager needs an id of its own because the fragment tag built below includes it.
            pager.setId(View.generateViewId());
            host.setContentView(pager);
            FragmentManager fm = host.getSupportFragmentManager();
            pager.setPageTransformer(false, new FanTransformation());
            pager.setAdapter(new SectionsPagerAdapter(fm, host, MainActivity.newsList));
            // false skips the smooth scroll; position 3 is the fourth news item.
            pager.setCurrentItem(3, false);
            // The tag has the form "android:switcher:<pager id>:<position>", so this one finds the
            // fragment for page 3.
            String tag = "android:switcher:" + pager.getId() + ":3";
            Waits.until(() -> fm.findFragmentByTag(tag) != null);
            View page = fm.findFragmentByTag(tag).getView();
            assertEquals("Actor's biopic announced", ((TextView) page.findViewById(R.id.news_headline)).getText().toString());
            assertTrue(((TextView) page.findViewById(R.id.news_time)).getText().toString().endsWith(" ago"));

            page.findViewById(R.id.like_btn).performClick();
            Waits.until(() -> "Added to favorite".equals(ShadowToast.getTextOfLatestToast()));
            // The feed runs 20, 19, 18, 17 from the top, so page 3 shows news 17, and a like is
            // recorded for user "0".
            assertTrue(server.likedBy("0").contains(17));

            // With activity checking on, starting an intent that nothing resolves throws. The
            // share button's intent therefore fails and the page shows the not-installed toast,
            // yet the share is still counted on the server.
            shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
            page.findViewById(R.id.whatsapp_share).performClick();
            assertEquals("Whatsapp is not installed", ShadowToast.getTextOfLatestToast());
            Waits.until(() -> server.shareCount(17) == 1);

            page.findViewById(R.id.clickable_layout).performClick();
            Intent opened = shadowOf(host).getNextStartedActivity();
            assertEquals(WebViewDetailActivity.class.getName(), opened.getComponent().getClassName());
            // The open intent must carry the link of the same list entry the page shows.
            assertEquals(MainActivity.newsList.get(3).getLink(), opened.getStringExtra("url"));

            page.findViewById(R.id.like_btn).performClick();
            // The second like click unlikes the item. The fragment is removed right away with
            // commitNow, and the "Removed" toast must still arrive once its view is gone.
            fm.beginTransaction().remove(fm.findFragmentByTag(tag)).commitNow();
            Waits.until(() -> "Removed from favorite".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            server.stop();
        }
    }

    /**
     * The view is laid out 100 pixels wide, so a translation of -50 is half a page width.
     */
    private static View page(ViewPager.PageTransformer transformer, float position) {
        View v = new View(RuntimeEnvironment.getApplication());
        v.layout(0, 0, 100, 100);
        transformer.transformPage(v, position);
        return v;
    }

    private static void assertPage(View v, float alpha, float scale, float translationX) {
        assertEquals(alpha, v.getAlpha(), 0.001f);
        assertEquals(scale, v.getScaleX(), 0.001f);
        assertEquals(scale, v.getScaleY(), 0.001f);
        assertEquals(translationX, v.getTranslationX(), 0.001f);
    }

    @Test
    public void depthHalvesSizeAndAlphaAtHalfAPageAndHidesFarPages() {
        DepthTransformation depth = new DepthTransformation();
        View v = page(depth, 0.5f);
        // At +0.5 the alpha and scale are both 1 - 0.5, and translationX is -0.5 × 100 = -50.
        assertPage(v, 0.5f, 0.5f, -50f);
        // The same view is reused, so the check below shows that a left-hand page gets alpha,
        // scale and translation written back to 1, 1 and 0.
        depth.transformPage(v, -0.5f);
        assertPage(v, 1f, 1f, 0f);
        // Pages further than one page away are hidden with alpha 0, on either side.
        assertEquals(0f, page(depth, 1.5f).getAlpha(), 0f);
        assertEquals(0f, page(depth, -1.5f).getAlpha(), 0f);
    }

    @Test
    public void fanRotatesAboutLeftEdgeAndHidesFarPages() {
        FanTransformation fan = new FanTransformation();
        View left = page(fan, -0.5f);
        // At -0.5 the rotation is -60, that is 120 degrees per page, about a pivot at the left
        // edge (x 0), and translationX is 0.5 × 100 = 50.
        assertEquals(-60f, left.getRotationY(), 0.001f);
        assertEquals(0f, left.getPivotX(), 0f);
        assertPage(left, 1f, 1f, 50f);
        assertEquals(60f, page(fan, 0.5f).getRotationY(), 0.001f);
        assertEquals(0f, page(fan, 1.5f).getAlpha(), 0f);
        assertEquals(0f, page(fan, -1.5f).getAlpha(), 0f);
    }
}
