/*
 * Runs the app headless for a manual look at where start-up leads. start brings up the local
 * servers from StandIns and exports their HTTP address before any activity exists. launch then
 * resolves and drives the activities, texts gathers the visible text depth first, and screenshot
 * renders the final window to a PNG. The looper time per activity comes from the start.seconds
 * system property, which defaults to 4.
 */
package com.cyterel.smarthome;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (README): starts the server stand-ins on this machine (stubs/standin) and points
 * the app at them (system property smarthome.server), then starts the manifest's launcher activity
 * under Robolectric with the app's own Application, runs the main looper forward, follows each activity the app starts, then prints
 * the activity that shows and the texts on its screen and writes target/screenshots/start.png.
 * Not a test (surefire's name patterns skip it): run with {@code mvn -B test -Dtest=StartApp}.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    static final int SECONDS = Integer.getInteger("start.seconds", 4);

    @Test
    public void start() throws Exception {
        standin.StandIns servers = standin.StandIns.start();
        // Set before launch, so any read of this property by the app during start-up sees the
        // local port.
        System.setProperty("smarthome.server", "127.0.0.1:" + servers.httpPort());
        System.out.println("Stand-in servers: http " + servers.httpPort() + ", socket " + servers.socketPort());
        Activity shown = launch(SECONDS);
        // Ends quietly when no launcher activity resolved, or when the first activity class is
        // missing from the build.
        if (shown == null) return;
        System.out.println("Showing: " + shown.getClass().getName());
        for (String text : texts(shown.getWindow().getDecorView())) System.out.println("  text: " + text);
        File png = screenshot(shown, new File("target/screenshots/start.png"));
        System.out.println("Screenshot: " + png.getAbsolutePath());
        servers.stop();
    }

    /** Starts the launcher activity, runs the looper for the given seconds after each start, follows started activities. */
    static Activity launch(int seconds) {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
        if (found.isEmpty()) {
            System.out.println("The manifest names no launcher activity");
            return null;
        }
        // When there are several launcher entries, the first one the package manager returns is
        // used.
        String name = found.get(0).activityInfo.name;
        Intent intent = main.setClassName(RuntimeEnvironment.getApplication(), name);
        Activity activity = null;
        // At most 8 starts are followed, so activities that keep starting each other cannot loop
        // forever. The loop also ends when an activity starts nothing.
        for (int hop = 0; intent != null && hop < 8; hop++) {
            Class<? extends Activity> cls;
            try {
                cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            } catch (ClassNotFoundException e) {
                System.out.println("Activity class not in the build: " + intent.getComponent().getClassName());
                return activity;
            }
            System.out.println("Started: " + cls.getName());
            // setup drives the activity through create, start, resume and visible, so its views
            // exist before the looper runs.
            activity = Robolectric.buildActivity(cls, intent).setup().get();
            // Advances the paused main looper's clock by the given seconds and runs the delayed
            // posts that fall due in that span.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
            // The next intent this activity started, or null, which ends the loop.
            intent = shadowOf(activity).getNextStartedActivity();
        }
        return activity;
    }

    static java.util.List<String> texts(View view) {
        java.util.List<String> out = new java.util.ArrayList<>();
        // A view that isn't visible prunes its whole subtree. Text is collected in child order,
        // with parents before their children.
        if (view.getVisibility() != View.VISIBLE) return out;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out;
    }

    static File screenshot(Activity activity, File out) throws Exception {
        View root = activity.getWindow().getDecorView();
        int w = 480, h = 800;
        // Measures and lays out the decor at a fixed 480 by 800 pixels, so every screenshot has
        // these dimensions whatever size the window reported.
        root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, w, h);
        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bmp));
        // Creates target/screenshots if needed. PNG is lossless, so the quality value of 100 has
        // no effect.
        out.getParentFile().mkdirs();
        try (FileOutputStream fos = new FileOutputStream(out)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
        }
        return out;
    }
}
