/*
 * A JUnit rule that runs a BookServer for each test, points JsonRequestTask at it and stops it
 * afterwards. Static helpers switch the shadowed network on or off and advance the paused main
 * looper until a condition holds. Tests that need a server reply call await before they read
 * results, because posted work runs only while the looper is advanced.
 */
package app.network;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import bookserver.BookServer;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** For the tests: the book server stand-in on a free local port while a test runs, and waiting for replies. */
public final class TestServer extends ExternalResource {
    public BookServer server;

    @Override
    protected void before() throws IOException {
        // The data folder path is relative to the working directory the tests run in.
        server = new BookServer(0, new File("stubs/bookserver/data"));
        // This field is static, so every request from the code under test goes to this server
        // until the next test sets it again.
        JsonRequestTask.baseUrl = server.url;
    }

    @Override
    protected void after() {
        server.stop();
    }

    /** Takes the network away or gives it back, as the screens check for it. */
    public static void online(boolean on) {
        Context app = RuntimeEnvironment.getApplication();
        // A null active network info is how the screens see no connection; a connected Wi-Fi info
        // brings the connection back.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(on
                ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, true) : null);
    }

    /** Runs the main looper, its delayed work included, until done holds or 10 s have passed. */
    public static void await(BooleanSupplier done) throws InterruptedException {
        // 500 rounds of 20 ms real sleep make the 10 s limit, while each round moves the looper
        // clock on by 200 ms so that delayed posts come due and the server thread gets time to
        // answer.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(20);
        }
        // A final idle runs whatever the last round posted, even when the limit ran out before
        // done held.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
