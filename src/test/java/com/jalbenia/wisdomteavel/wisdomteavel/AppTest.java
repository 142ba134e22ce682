package com.jalbenia.wisdomteavel.wisdomteavel;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.google.gson.JsonObject;
import com.jalbenia.wisdomteavel.wisdomteavel.app.ServerConfigKt;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import stubserver.StubServer;

/** Base of the tests: the server replacement runs (fresh data for each test class) where the app's setting points. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * One server runs per test class, so tests within a class share its data.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        // Takes the port from the text after the last ':' of the host:port setting.
        String main = ServerConfigKt.SERVER_MAIN;
        StubServer.start(Integer.parseInt(main.substring(main.lastIndexOf(':') + 1)));
    }

    @AfterClass
    public static void stopServer() {
        StubServer.stop();
    }

    /** The server replacement's live data, for tests that change what it answers. */
    public static JsonObject serverData() throws Exception {
        // Reads the private static field "db" by reflection, so renaming that field breaks every
        // caller.
        Field db = StubServer.class.getDeclaredField("db");
        db.setAccessible(true);
        return (JsonObject) db.get(null);
    }

    /** Runs the body with the server stopped, and starts it again (with fresh data) afterwards. */
    public static void whileServerDown(Runnable body) throws Exception {
        StubServer.stop();
        try {
            body.run();
        } finally {
            // Restarts the server even when the body fails, so later tests still have a server.
            startServer();
        }
    }

    /** Runs the main looper until the condition holds (server answers arrive on other threads); fails after 10 s. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            // Runs the tasks that background threads have posted to the main looper.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("condition not reached in 10 s");
            // The short sleep gives other threads time to deliver their answers.
            try { Thread.sleep(30); } catch (InterruptedException e) { throw new RuntimeException(e); }
        }
    }

    /** Lets pending work (requests, posted messages) run for the given time. */
    public static void settle(long millis) {
        long end = System.currentTimeMillis() + millis;
        // The loop body always runs at least once, even when millis is 0.
        do {
            shadowOf(Looper.getMainLooper()).idle();
            try { Thread.sleep(30); } catch (InterruptedException e) { throw new RuntimeException(e); }
        } while (System.currentTimeMillis() < end);
    }

    /** The texts of the shown TextViews under v, joined with " | ". */
    public static String texts(View v) {
        StringBuilder sb = new StringBuilder();
        collect(v, sb);
        return sb.toString();
    }

    /** The text of the TextView with the id on the screen. */
    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The text of the latest toast, also of the app's status toasts (own layout). */
    public static String toast() {
        // Returns null when no toast has been shown.
        if (ShadowToast.getLatestToast() == null) return null;
        View v = ShadowToast.getLatestToast().getView();
        // Status toasts carry their text in their own layout, which the plain toast text does not
        // cover.
        TextView t = v == null ? null : v.findViewById(R.id.tv_message_status);
        return t != null ? t.getText().toString() : ShadowToast.getTextOfLatestToast();
    }

    /** Clicks the first view under root that shows the text. */
    public static void clickText(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        // Throws if no view shows the text.
        found.get(0).performClick();
    }

    private static void collect(View v, StringBuilder sb) {
        // Hidden subtrees are skipped entirely. Every text is followed by " | ", so "A" and "B"
        // give "A | B | ".
        if (!v.isShown()) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) sb.append(((TextView) v).getText()).append(" | ");
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), sb);
    }
}
