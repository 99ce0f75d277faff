/*
 * Runs under Robolectric against the stub content server of ContentServerTest. It resolves the
 * launcher activity from the manifest and follows up to three screen hops while earlier screens
 * finish. It then dumps the final view tree through the recursive print and, if asked, draws it to
 * a bitmap.
 */
package es.jm.dolores.tv3;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import es.jm.dolores.tv3.testing.ContentServerTest;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app by hand, not a test (surefire's *Test pattern skips it):
 *   mvn -q test -Dtest=AppLauncher
 * starts the content server from stubs/, the launcher activity, lets the 3 s splash pass, follows
 * the screen it opens, waits for its data and prints that screen's views and texts. With
 * -Drobolectric.graphicsMode=NATIVE -Dscreenshot=target/screen.png it also writes a PNG.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher extends ContentServerTest {

    @Test
    public void launch() throws Exception {
        // The manifest's launcher intent decides the first screen, so no class name is fixed here.
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class), intent).setup().get();
        System.out.println("Started " + activity.getClass().getName() + " against " + server.baseUrl());
        // There are at most three hops. The loop stops early when no screen is started or when the
        // new screen stays open, since that is the screen to show.
        for (int hops = 0; hops < 3; hops++) {
            // This copy is effectively final so the lambda can capture it, because activity is
            // reassigned below.
            Activity current = activity;
            waitFor("next screen", () -> {
                // Each poll advances the paused main looper by 500 ms of virtual time, so delayed
                // messages such as the splash delay come due.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
                // A finishing screen also ends the wait, so a screen that closes without starting
                // another does not stall the loop.
                return shadowOf(current).peekNextStartedActivity() != null || current.isFinishing();
            });
            Intent next = shadowOf(current).getNextStartedActivity();
            if (next == null) break;
            System.out.println("-> " + next.getComponent().getClassName());
            activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                    .asSubclass(Activity.class), next).setup().get();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            if (!activity.isFinishing()) break;
        }
        // The real-time sleep gives background network threads time to deliver, and idling the
        // looper then runs the callbacks they posted.
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View root = activity.getWindow().getDecorView();
        System.out.println("Screen " + activity.getClass().getSimpleName());
        print(root, "");
        String png = System.getProperty("screenshot");
        if (png != null) {
            // The bitmap takes the decor view's laid-out size, and a width or height of zero would
            // make createBitmap throw.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screenshot -> " + png);
        }
    }

    /**
     * Prints one line per view, depth first, with two more spaces per level. For example, a title
     * two levels down prints as '    TextView #title "Space Cadets" [0,120 200x40]', with the
     * position relative to the parent.
     */
    private static void print(View v, String indent) {
        StringBuilder line = new StringBuilder(indent).append(v.getClass().getSimpleName());
        if (v.getId() != View.NO_ID) {
            try {
                line.append(" #").append(v.getResources().getResourceEntryName(v.getId()));
            } catch (Resources.NotFoundException e) {
                line.append(" #").append(Integer.toHexString(v.getId()));
            }
        }
        if (v instanceof TextView) {
            line.append(" \"").append(((TextView) v).getText()).append('"');
        }
        line.append(" [").append(v.getLeft()).append(',').append(v.getTop()).append(' ')
                .append(v.getWidth()).append('x').append(v.getHeight()).append(']');
        if (v.getVisibility() != View.VISIBLE) line.append(" (hidden)");
        System.out.println(line);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) print(g.getChildAt(i), indent + "  ");
        }
    }
}
