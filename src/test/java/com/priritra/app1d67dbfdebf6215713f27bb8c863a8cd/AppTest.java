package com.priritra.app1d67dbfdebf6215713f27bb8c863a8cd;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.priritra.app1d67dbfdebf6215713f27bb8c863a8cd.utils.Constants;
import com.priritra.app1d67dbfdebf6215713f27bb8c863a8cd.utils.DialogTools;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/**
 * Runs each test against a fresh stub server, with the app's shared state as a new process has it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected StubServer server;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port. The chosen host reaches the app through
        // app.host.
        server = StubServer.start(0);
        System.setProperty("app.host", server.host());
        // Statics outlive a test in the shared JVM, so each test starts from a new process's
        // values.
        Constants.accountId = null;
        Constants.infoArrayList.clear();
        Constants.productArrayList.clear();
        Constants.companyArrayList.clear();
        Constants.sellArrayList.clear();
    }

    @After
    public void stopServer() {
        // The loading dialog is kept across screens, as in one process; tests don't share windows.
        DialogTools.dismissLoading();
        server.stop();
    }

    /** Runs the main looper, where the answers of requests arrive, until the condition holds. */
    public static void waitFor(BooleanSupplier condition) {
        // Requests answer on other threads, so the loop keeps idling the main looper until their
        // posted results run, for at most 15 s.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    public static void waitForToast(String text) {
        waitFor(() -> ShadowToast.showedToast(text));
    }

    /**
     * The splash screen, until the start page's answer has filled the menu names and ads and the
     * splash's delay has passed, so that it has started the news screen.
     */
    public static FlashActivity launch() {
        FlashActivity flash = Robolectric.buildActivity(FlashActivity.class).setup().get();
        waitFor(() -> Constants.moreName != null && !Constants.sellArrayList.isEmpty());
        // The splash must not move on before its delay, even once its data is in.
        assertNull(shadowOf(flash).peekNextStartedActivity());
        // Longer than the splash's delay, so its start of the news screen has run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1200));
        return flash;
    }
}
