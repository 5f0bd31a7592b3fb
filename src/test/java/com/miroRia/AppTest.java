/*
 * Base for the Robolectric UI tests. Before each test it starts an AppServer on the test data file
 * and routes the app's HTTP traffic to it through the JVM proxy properties; after each test it
 * resets Glide and stops the server. The static helpers drive screens the way a user would: they
 * open activities, type into views, tap them, and read texts, toasts, started intents and list
 * rows. Server answers arrive asynchronously, so every helper that waits goes through waitFor.
 * waitFor advances the main looper until its condition holds, and fails the test if the condition
 * never does.
 */
package com.miroRia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import server.AppServer;

/** Runs the app under Robolectric against the server stand-in, started on the tests' own data for each test. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * MOBILE and PIN sign in to the record the tests share; NEW_CUSTOMER is the second number,
     * used by the profile test.
     */
    static final String MOBILE = "03001234567";
    static final String PIN = "1234";
    static final String NEW_CUSTOMER = "03337654321";
    AppServer server;

    @Before
    public void startServer() throws Exception {
        // A new server is built from the data file for every test, so what one test changes, such
        // as a new PIN or a stored message, does not carry into the next.
        server = new AppServer(new File("src/test/resources/data.json"), 0);
        // With http.proxyHost and http.proxyPort pointing at the local server, plain HTTP requests
        // made through the JDK's URL connections reach it whatever host they name.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
    }

    @After
    public void stopServer() {
        // Resetting Glide's singleton lets the next test start with fresh image loaders rather
        // than ones tied to the stopped server.
        Glide.tearDown();
        server.stop();
    }

    /**
     * These are the preferences that hold the signed-in session; tests read them to check what
     * sign-in stored and clear them to force a fresh sign-in.
     */
    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("LegalPrefs", 0);
    }

    /** Runs the main looper (and its clock) until the condition holds, as the app's answers arrive. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Runs at most 1000 rounds. Each round moves the main looper 100 ms of simulated time and
        // sleeps 10 ms of real time so background threads can deliver. The loop stops as soon as
        // the condition holds, and the assert fails the test if it never did.
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        assertTrue("waited in vain", condition.getAsBoolean());
    }

    static void waitForToast(String text) throws InterruptedException {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * setup() takes the activity through create, start, resume and becoming visible, so its views
     * are laid out and usable on return.
     */
    static <T extends Activity> T open(Class<T> screen) {
        return Robolectric.buildActivity(screen).setup().get();
    }

    /** Opens the screen that an intent names, with that intent. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T open(Intent intent) throws ClassNotFoundException {
        // The class is read from the intent's component, so the intent must name its component
        // explicitly.
        Class<T> screen = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    static Intent started(Activity activity) throws InterruptedException {
        // peek only looks without consuming; getNextStartedActivity then removes that intent, so
        // the next call sees the one started after it.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    static void assertStarted(Activity activity, Class<?> screen) throws InterruptedException {
        assertEquals(screen.getName(), started(activity).getComponent().getClassName());
    }

    static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The row that a list shows at that position, once it is laid out. */
    static View row(Activity activity, int list, int position) throws InterruptedException {
        // A RecyclerView creates row views only during layout, so this waits for at least position
        // + 1 children; position counts attached children, not adapter items.
        RecyclerView recycler = activity.findViewById(list);
        waitFor(() -> recycler.getChildCount() > position);
        return recycler.getChildAt(position);
    }

    /** Signs in through Sign_in and returns the screen it opens. */
    static Activity signIn(String mobile, String pin) throws Exception {
        Sign_in signIn = open(Sign_in.class);
        type(signIn, R.id.sign_in_mobile, mobile);
        type(signIn, R.id.sign_in_pin, pin);
        tap(signIn, R.id.sign_in_button);
        // The screen Sign_in starts after the server answers is built with that same intent, so it
        // receives any extras sign-in put on it.
        return open(started(signIn));
    }
}
