package drarobex.housefull4allvideosongs;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.sun.net.httpserver.HttpsServer;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import listserver.ListServer;

/**
 * What the tests and the launcher share: the list server, up once per run, and a wait that runs the
 * main looper while the app's background work finishes.
 */
abstract class AppTestBase {

    static HttpsServer server;

    final Application context = RuntimeEnvironment.getApplication();

    @Before
    public void startListServer() throws Exception {
        if (server == null) {
            server = ListServer.start();
        }
    }

    /** The image loader is a singleton: each test's app starts it anew. */
    @After
    public void stopImageLoader() {
        if (ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().destroy();
        }
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
        }
        assertTrue("timed out", done.getAsBoolean());
    }
}
