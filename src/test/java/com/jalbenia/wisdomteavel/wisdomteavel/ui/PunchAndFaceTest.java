/*
 * Drives the activity check-in screen and face registration through Robolectric against the stub
 * server, checking toasts, list rows and what the server stored. The places helper opens the mine
 * page, logs in and asks for a clock-in with a chosen end flag. It then builds the check-in screen
 * from the intent MainActivity started and waits until both check-in rows exist, so the tests can
 * click a row's status card by index. Location for the refusal cases comes from a system property
 * that has to be cleared after each case. The face tests cover the camera permission request, a
 * successful upload and the error shown without sign-in.
 */
package com.jalbenia.wisdomteavel.wisdomteavel.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import com.baidu.location.LocationClient;
import com.google.gson.JsonObject;
import com.jalbenia.wisdomteavel.wisdomteavel.AppTest;
import com.jalbenia.wisdomteavel.wisdomteavel.R;
import com.jalbenia.wisdomteavel.wisdomteavel.app.ServerConfigKt;
import com.jalbenia.wisdomteavel.wisdomteavel.fragment.MineTest;
import com.jalbenia.wisdomteavel.wisdomteavel.fragment.MyNewFragment;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import stubserver.StubServer;

/** J33 activity check-in opened from the mine page, J34 face registration. */
public class PunchAndFaceTest extends AppTest {
    private static RecyclerView places(String isEnd) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MyNewFragment page = MineTest.mine(main, MineTest.MINE);
        page.login(MineTest.USER);
        // The clock-in JSON is built by hand and isEnd stays a string; places("1") sends
        // {"id":"1","isEnd":"1"}, and the next line checks the value reaches the started screen
        // unchanged as the "isend" extra.
        page.userClock("{\"id\":\"1\",\"isEnd\":\"" + isEnd + "\"}");
        // getNextStartedActivity consumes the intent, so it is read once and that same intent is
        // used to build the check-in screen.
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(isEnd, open.getStringExtra("isend"));
        ActivityPunchActivity punch = Robolectric.buildActivity(ActivityPunchActivity.class, open).setup().get();
        RecyclerView list = punch.findViewById(R.id.rv);
        // Rows load asynchronously; waiting for exactly two children keeps callers' getChildAt(0)
        // and getChildAt(1) from returning null.
        waitFor(() -> list.getChildCount() == 2);
        return list;
    }

    @Test
    public void checkInPostsAndListShowsPunched() {
        RecyclerView list = places("0");
        // Before check-in each of the two rows contributes its place name and a button label,
        // giving four texts.
        assertEquals("南门打卡点 | 打卡 | 观鸟台打卡点 | 打卡 | ", texts(list));
        list.getChildAt(0).findViewById(R.id.status_card).performClick();
        waitFor(() -> "打卡成功".equals(toast()));
        // The toast can appear before the row is rebound, so the success icon's visibility is
        // awaited separately.
        waitFor(() -> list.getChildAt(0).findViewById(R.id.surcess_iv).getVisibility() == View.VISIBLE);
        // After success the first row no longer shows its button label, so only three texts
        // remain.
        assertEquals("南门打卡点 | 观鸟台打卡点 | 打卡 | ", texts(list));
        JsonObject punch = StubServer.stored("punches").get(0).getAsJsonObject();
        // Both ids are joined so one assertion checks that user 1 checked in at place 1, the first
        // row clicked.
        assertEquals("1|1", punch.get("userId").getAsString() + "|" + punch.get("placeId").getAsString());
    }

    @Test
    public void checkInOutsideRangeOrWithoutLocationFixIsRefused() {
        // "0,0" is what the screen holds before its first fix
        String[][] cases = {{"39.2000,117.7455", "未在打卡范围内"}, {"0,0", "暂无位置信息"}};
        // Each case runs a whole check-in attempt with its own position: one outside the allowed
        // range, one as before any fix.
        for (String[] c : cases) {
            System.setProperty(LocationClient.LOCATION_PROPERTY, c[0]);
            try {
                RecyclerView list = places("0");
                // Counting stored punches before the click, rather than expecting zero, keeps the
                // check independent of punches stored by earlier work.
                int before = StubServer.stored("punches").size();
                list.getChildAt(1).findViewById(R.id.status_card).performClick();
                // A refusal produces nothing to wait for beyond the toast, so a fixed pause lets
                // the click's handling finish.
                settle(300);
                assertEquals(c[1], toast());
                assertEquals(before, StubServer.stored("punches").size());
            } finally {
                // Clearing in finally keeps a failing case from leaking its position into the next
                // case or later tests.
                System.clearProperty(LocationClient.LOCATION_PROPERTY);
            }
        }
    }

    @Test
    public void endedActivityCannotBePunched() {
        // With isEnd "1" the second row shows the not-punched label instead of a button.
        RecyclerView list = places("1");
        assertEquals("观鸟台打卡点 | 未打卡 | ", texts(list.getChildAt(1)));
        list.getChildAt(1).findViewById(R.id.status_card).performClick();
        settle(300);
        // No toast at all shows the click on an ended activity is ignored rather than refused with
        // a message.
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void faceFromMinePageAsksCameraAndLicenceInitFails() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MineTest.mine(main, MineTest.MINE).getFaceImage();
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        assertEquals(102, asked.requestCode);
        assertTrue(Arrays.asList(asked.requestedPermissions).contains(Manifest.permission.CAMERA));
        // A fresh int array holds zeros, and PERMISSION_GRANTED is 0, so every requested
        // permission reads as granted.
        main.onRequestPermissionsResult(102, asked.requestedPermissions, new int[asked.requestedPermissions.length]); // all granted
        settle(300);
        // The expected text is the face_init_fail resource formatted with the licence check error,
        // so the face setup fails right after the grant.
        assertEquals(main.getString(R.string.face_init_fail, "licence check failed: YOUR_LICENSE_ID"), ShadowToast.getTextOfLatestToast());
        // Draining every started intent proves no face detection screen was opened after the
        // failed setup.
        for (Intent i; (i = shadowOf(main).getNextStartedActivity()) != null; ) assertFalse(i.toString().contains("FaceDetect"));
    }

    @Test
    public void capturedFaceIsUploadedAndKeptByServer() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Logging in gives the upload a user id; without it the server answers with the error
        // checked in the last test.
        MineTest.mine(main, MineTest.MINE).login(MineTest.USER);
        FaceDetectCustomActivity face = Robolectric.buildActivity(FaceDetectCustomActivity.class).setup().get();
        // Setting up the activity is enough to reach the upload here; it finishes once the upload
        // succeeds.
        waitFor(face::isFinishing);
        assertEquals(face.getString(R.string.face_img_add_success), ShadowToast.getTextOfLatestToast());
        // After the upload the mine page's WebView is sent a javascript URL calling faceImgStatus.
        assertEquals("javascript:faceImgStatus()", shadowOf((WebView) main.findViewById(R.id.web_mine)).getLastLoadedUrl());
        JsonObject kept = StubServer.stored("faces").get(0).getAsJsonObject();
        assertEquals("1", kept.get("userId").getAsString());
        // The stored image field is a file id; fetching it through the file server's url endpoint
        // checks the image was kept and is served as JPEG.
        String url = "http://" + ServerConfigKt.SERVER_FILE + "/apiprod/anonVerify/account/file/url?fileId=" + kept.get("image").getAsString();
        HttpURLConnection image = (HttpURLConnection) new URL(url).openConnection();
        assertEquals("image/jpeg", image.getContentType());
        image.disconnect();
    }

    @Test
    public void faceWithoutSignInShowsServerError() {
        FaceDetectCustomActivity face = Robolectric.buildActivity(FaceDetectCustomActivity.class).setup().get();
        // The server error arrives asynchronously as an alert dialog, so the test waits for one to
        // exist.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog prompt = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("参数user_id不能为空", shadowOf(prompt).getMessage().toString());
        // The screen stays open after the error instead of finishing.
        assertFalse(face.isFinishing());
    }
}
