package com.jalbenia.wisdomteavel.wisdomteavel.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivitySmokeTest {
    @BeforeClass public static void up() throws Exception { StubServer.start(8009); }
    @AfterClass public static void down() { StubServer.stop(); }

    static void texts(View v, StringBuilder sb) {
        if (v instanceof TextView && v.isShown()) sb.append(((TextView) v).getText()).append(" | ");
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), sb);
    }

    @Test public void starts() throws Exception {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        for (int i = 0; i < 30; i++) { Thread.sleep(100); shadowOf(Looper.getMainLooper()).idle(); }
        StringBuilder sb = new StringBuilder();
        texts(c.get().getWindow().getDecorView(), sb);
        System.out.println("TEXTS: " + sb);
    }
}
