/*
 * Drives the app's start-up step by step: clips are registered first, the launcher activity is
 * built, the main looper is advanced past the splash delay, and then the activity the splash
 * started is built the same way. Robolectric records a started activity but does not launch it, so
 * open builds each one from the class named in its intent. The looper must be advanced before each
 * read, since the splash's switch and the main screen's posted work only run when it is idled.
 */
package com.telrano.vvdio.abdalraheem_main_files;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.media.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Starts the app in its host, Robolectric, as Android does: the launcher activity that the
 * manifest names, then what it opens after the splash's 2 s. Prints the screen and its rows and
 * saves a screenshot as target/start-screen.png. Run: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Runs before the launcher activity is built, so whatever it registers is in place when
        // the app starts.
        HostMedia.registerClips(app);
        // Resolved from the manifest's launcher entry; it is null if the manifest names none, and
        // open would then fail on it.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity splash = open(launch);
        System.out.println("showing: " + splash.getLocalClassName());
        // Runs the main-looper tasks due within 2 s, which lets the splash's delayed start of the
        // next activity fire.
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        // Returns the intent the splash passed to startActivity, or null if it started none.
        Activity main = open(shadowOf(splash).getNextStartedActivity());
        System.out.println("after 2 s: " + main.getLocalClassName() + (splash.isFinishing() ? ", the splash finished" : ""));
        // Lets the main activity's posted work run for 1 s before its views are read.
        shadowOf(main.getMainLooper()).idleFor(Duration.ofSeconds(1));

        RecyclerView tracks = main.findViewById(R.id.tracks);
        // Only rows the RecyclerView has laid out are children, so a long list prints just the
        // visible ones.
        for (int i = 0; i < tracks.getChildCount(); i++) {
            View row = tracks.getChildAt(i);
            System.out.println("row " + i + ": " + ((TextView) row.findViewById(R.id.track_title)).getText()
                    + ", " + ((TextView) row.findViewById(R.id.track_duration)).getText());
        }
        View screen = main.getWindow().getDecorView();
        // The size is that of the laid-out decor view, so a zero width or height would make
        // createBitmap throw; GraphicsMode NATIVE makes draw paint real pixels.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The relative path resolves against the working directory, and the target folder must
        // already exist or the stream cannot open.
        try (FileOutputStream out = new FileOutputStream("target/start-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: target/start-screen.png");
    }

    private static Activity open(Intent intent) throws ClassNotFoundException {
        // The class is loaded by name; asSubclass throws ClassCastException if it is not an
        // Activity.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() runs create, start, postCreate, resume and visible, so the returned activity is
        // resumed and on screen.
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
