/*
 * Finds the manifest's Application class and launcher activity by regular expression. Once both
 * load, it runs the nested Launch class in its own JUnit run and prints each failure trace before
 * asserting success. A class that is missing or not found ends the outer test with a printed
 * message and no failure. Launch opens the launch intent through AppRule, then for up to ten
 * screens lets the app idle, saves the window as a numbered PNG and takes the next activity the
 * app started.
 */
package com.zalvadex.mobile.android.start;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;

import com.zalvadex.mobile.android.testing.AppRule;
import com.zalvadex.mobile.android.testing.ShadowGoogleApiAvailability;

/**
 * The start command (README): runs the app as Android would, under Robolectric, from the manifest's Application and
 * launcher activity. Not part of the test suite; run it with {@code -Dtest=AppStart}. Until the start classes are
 * built it stops at the first one that isn't, saying so.
 */
public class AppStart {

    /**
     * Resolved from the working directory two levels up, so the run must start where that path
     * leads to the module's manifest.
     */
    static final File MANIFEST = new File(System.getProperty("user.dir"), "../../src/main/AndroidManifest.xml");

    @Test
    public void start() throws Exception {
        String manifest = new String(Files.readAllBytes(MANIFEST.toPath()), "UTF-8");
        Matcher app = Pattern.compile("<application[^>]*android:name=\"([^\"]+)\"").matcher(manifest);
        // DOTALL lets the element span lines, and the tempered group stops at the closing activity
        // tag, so the LAUNCHER category must sit inside the same activity whose opening tag holds
        // the name.
        Matcher launcher = Pattern.compile("<activity[^>]*android:name=\"([^\"]+)\"[^>]*>(?:(?!</activity>).)*android.intent.category.LAUNCHER",
                Pattern.DOTALL).matcher(manifest);
        for (Matcher m : new Matcher[] {app, launcher}) {
            if (!m.find()) {
                System.out.println("start: the manifest names no " + (m == app ? "application" : "launcher activity"));
                return;
            }
            try {
                Class.forName(m.group(1));
            } catch (ClassNotFoundException e) {
                System.out.println("start: stops at " + m.group(1) + ": not built yet (it waits in pending/)");
                return;
            }
        }
        // Launch runs under its own Robolectric runner here, which this plain outer test does not
        // use.
        Result result = JUnitCore.runClasses(Launch.class);
        result.getFailures().forEach(f -> System.out.println("start: " + f.getTrace()));
        assertTrue(result.wasSuccessful());
    }

    /**
     * The launch itself, with the real Application of the manifest on a device set up by AppRule (backend stand-in,
     * Play services, network, location, permissions): each screen that opens is printed and saved.
     */
    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @LazyApplication(LazyApplication.LazyLoad.ON)
    @Config(shadows = ShadowGoogleApiAvailability.class)
    public static class Launch {
        @Rule
        public final AppRule app = new AppRule();

        @Test
        public void launch() throws Exception {
            File dir = new File(System.getProperty("user.dir"), "../../target/start");
            dir.mkdirs();
            Context context = app.app();
            Activity activity = app.open(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
            for (int screen = 1; activity != null && screen <= 10; screen++) {
                // Each AppRule idle sleeps 50 ms, so twenty rounds give the screen about a second
                // to settle.
                for (int i = 0; i < 20; i++) {
                    app.idle();
                }
                View root = activity.getWindow().getDecorView();
                // Math.max keeps both sizes at least 1, since createBitmap rejects a zero width or
                // height from a view not yet laid out.
                Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
                root.draw(new Canvas(bitmap));
                File png = new File(dir, screen + "-" + activity.getClass().getSimpleName() + ".png");
                try (FileOutputStream out = new FileOutputStream(png)) {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                }
                System.out.println("start: screen " + screen + ": " + activity.getClass().getName() + " -> " + png.getCanonicalPath());
                Activity next = null;
                // Up to 100 idle rounds, roughly five seconds, wait for the next screen; a null
                // ends the outer loop.
                for (int i = 0; next == null && i < 100; i++) {
                    next = app.next();
                }
                activity = next;
            }
        }
    }
}
