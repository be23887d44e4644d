/*
 * Run as a JUnit test, start() only launches the screen and prints, asserting nothing. The catalog
 * server is started first and is stopped in the finally block even when the screen throws.
 */
package dranolix.videoeditor.videocutter.editvideo.songcutter.cutvideosong;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import catalog.CatalogServer;

import com.sun.net.httpserver.HttpServer;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app: the catalog stand-in on this machine, then the launcher screen under
 * Robolectric with the JVM's HTTP proxy pointed at the stand-in. Once the ad list has arrived it
 * prints what the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        HttpServer catalog = CatalogServer.start(new File("stubs/catalog"));
        System.setProperty("http.proxyHost", "127.0.0.1");
        // The splash screen must be built only after these properties are set, since its catalog
        // requests go through the proxy they name.
        System.setProperty("http.proxyPort", String.valueOf(catalog.getAddress().getPort()));
        try {
            Splashscreen splash = Robolectric.buildActivity(Splashscreen.class).setup().get();
            // Polls the static Splashscreen.adNames for up to 100 × 50 ms = 5 s, idling the main
            // looper each round so that results posted by background loading run.
            for (int i = 0; i < 100 && Splashscreen.adNames.isEmpty(); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            // A further 300 ms and one more idle give work that follows the list's arrival a
            // chance to reach the screen. If the list never arrives, the screen is printed anyway.
            Thread.sleep(300);
            shadowOf(Looper.getMainLooper()).idle();
            System.out.println("== " + splash.getTitle() + " ==");
            print(splash.getWindow().getDecorView());
            System.out.println("Ad entries (slot 9): " + Splashscreen.adNames);
        } finally {
            catalog.stop(0);
        }
    }

    /**
     * Walks the view tree depth first and prints each visible TextView with non-empty text,
     * Buttons included. A view that is not VISIBLE hides its whole subtree, so its children are
     * skipped.
     */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
