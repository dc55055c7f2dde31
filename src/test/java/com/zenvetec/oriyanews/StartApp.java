/*
 * Starts the stub server, gets the launcher activity's class from the package manager's launch
 * intent, and builds that activity from the same intent. Once the news list and category adapter
 * are ready, it prints the title, the first three headlines and the visible category names. It
 * then draws the decor view into a bitmap that is written out as PNG.
 */
package com.zenvetec.oriyanews;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenvetec.oriyanews.Activity.MainActivity;
import com.zenvetec.oriyanews.POJO.News;

import java.io.FileOutputStream;

import newsstub.NewsServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The host's part of a start, kept out of the test run: the stub news server, then the app's
 * launcher activity started through the manifest's launcher intent; prints its first screen and
 * saves it as target/start.png. Run: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class StartApp {

    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        NewsServer server = NewsServer.start(0);
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The class name comes from the launch intent, so the cast to an Activity subclass is
        // unchecked.
        Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        RecyclerView categories = activity.findViewById(R.id.category_list);
        Waits.until(() -> !MainActivity.newsList.isEmpty() && categories.getAdapter() != null);

        System.out.println("Title: " + ((TextView) activity.findViewById(R.id.toolbar_title)).getText());
        // subList(0, 3) needs at least three news items; with fewer it throws
        // IndexOutOfBoundsException.
        for (News news : MainActivity.newsList.subList(0, 3)) {
            System.out.println("Headline: " + news.getHeadLine() + " (" + news.getNews_source() + ", " + news.getTime() + ")");
        }
        View decor = activity.getWindow().getDecorView();
        // An exact measure and layout at the decor's current size makes the category rows exist;
        // only rows that are laid out are counted and printed.
        decor.measure(View.MeasureSpec.makeMeasureSpec(decor.getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(decor.getHeight(), View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, decor.getWidth(), decor.getHeight());
        StringBuilder names = new StringBuilder("Categories:");
        for (int i = 0; i < categories.getChildCount(); i++) {
            names.append(" | ").append(((TextView) categories.getChildAt(i).findViewById(R.id.cat_name)).getText());
        }
        System.out.println(names);

        // The condition is already true, so this idles the main looper once for 16 ms, letting
        // pending posts run before drawing.
        Waits.until(() -> true);
        // With the NATIVE graphics mode set on the class, drawing into this ARGB_8888 bitmap
        // produces real pixels.
        Bitmap screen = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(screen));
        // The path is relative to the working directory, and its target folder must already exist.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/start.png");
        server.stop();
    }
}
