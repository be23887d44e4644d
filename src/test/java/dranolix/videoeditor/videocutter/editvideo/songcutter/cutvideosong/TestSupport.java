/*
 * Shared helpers for the Robolectric tests. startCatalog leaves the JVM-wide HTTP proxy pointed at
 * a loopback catalog server, so the caller owns the returned server and must stop it. waitFor
 * polls while draining the main looper, because results that background work posts to the main
 * thread only run once the looper is idled. copyMedia puts a fixture file where a test needs it.
 */
package dranolix.videoeditor.videocutter.editvideo.songcutter.cutvideosong;

import android.os.Looper;

import catalog.CatalogServer;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The catalog stand-in behind the JVM's proxy setting, waiting on background work, test media. */
final class TestSupport {

    private TestSupport() {
    }

    static HttpServer startCatalog() throws IOException {
        HttpServer server = CatalogServer.start(new File("stubs/catalog"));
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
        return server;
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        // Checks first, then sleeps 50 ms and idles the looper, for up to 200 rounds: 200 × 50 ms
        // gives the ten seconds.
        for (int i = 0; i < 200 && !condition.call(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // One last check after the loop, so a condition met by the final idle still passes; only a
        // condition that is still false fails with "timed out".
        assertTrue("timed out", condition.call());
    }

    /** Copies a file of src/test/resources/media to target. */
    static File copyMedia(String name, File target) throws IOException {
        target.getParentFile().mkdirs();
        // REPLACE_EXISTING lets a test copy over a file already at target instead of failing.
        Files.copy(new File("src/test/resources/media", name).toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
        return target;
    }
}
