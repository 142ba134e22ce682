/*
 * Covers app updates: the version check MainActivity starts, the update screen, and the APK
 * download with its install intent. Server version data is edited in place through serverData, and
 * services are run synchronously with buildIntentService and handleIntent. The nextService helper
 * drains started services until it finds one of the wanted class. Other tests check that missing
 * permissions are requested once and only a grant starts the check, and that an empty download
 * path only shows a warning.
 */
package com.jalbenia.wisdomteavel.wisdomteavel.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.jalbenia.wisdomteavel.wisdomteavel.AppTest;
import com.jalbenia.wisdomteavel.wisdomteavel.R;
import com.jalbenia.wisdomteavel.wisdomteavel.receiver.DownLoadService;
import com.jalbenia.wisdomteavel.wisdomteavel.receiver.UpdateService;
import java.nio.file.Files;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** J35: the version check started by MainActivity, the update screen and the APK download. */
public class UpdateTest extends AppTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Edits to the returned object change what the version check receives.
     */
    private static JsonObject serverVersion() throws Exception {
        return serverData().getAsJsonObject("version");
    }

    /**
     * Non-matching service intents are consumed while searching; finding none throws
     * AssertionError, which the permission test relies on.
     */
    private Intent nextService(Class<?> cls) {
        for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; )
            if (i.getComponent().getClassName().equals(cls.getName())) return i;
        throw new AssertionError(cls.getSimpleName() + " not started");
    }

    @Test
    public void newerServerVersionOpensUpdateWhichDownloadsAndInstalls() throws Exception {
        // A versionCode of 2 makes the server version count as newer for the check below.
        serverVersion().addProperty("versionCode", "2");
        serverVersion().addProperty("versionName", "2.0");
        // Granting every permission up front lets MainActivity start the check without asking.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.WAKE_LOCK, Manifest.permission.DISABLE_KEYGUARD);
        Robolectric.buildActivity(MainActivity.class).setup();
        // handleIntent runs the check synchronously, so its started activity is already recorded
        // on the next line.
        Robolectric.buildIntentService(UpdateService.class, nextService(UpdateService.class)).create().handleIntent();
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(UpdateActivity.class.getName(), open.getComponent().getClassName());

        UpdateActivity update = Robolectric.buildActivity(UpdateActivity.class, open).setup().get();
        String shown = texts(update.getWindow().getDecorView());
        assertTrue(shown, shown.contains("修复已知问题") && shown.contains("最新版本是 :2.0"));
        update.findViewById(R.id.tvUpdate).performClick();
        // Choosing update shows a background-download toast and closes the update screen.
        assertEquals("进入后台下载", ShadowToast.getTextOfLatestToast());
        assertTrue(update.isFinishing());
        Intent download = nextService(DownLoadService.class);
        assertTrue(download.getStringExtra("URL").endsWith("/download/wisdomtravel.apk"));

        Robolectric.buildIntentService(DownLoadService.class, download).create().handleIntent();
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The downloaded file must start with "PK", the zip signature an APK begins with.
        assertEquals("PK", new String(Files.readAllBytes(DownLoadService.apkFile(app).toPath()), 0, 2));
    }

    @Test
    public void missingPermissionsAreAskedOnceAndOnlyAGrantStartsTheCheck() {
        // A one-element array lets the anonymous delegate count calls.
        int[] asked = {0};
        ActivityCompat.setPermissionCompatDelegate(new ActivityCompat.PermissionCompatDelegate() {
            public boolean requestPermissions(Activity a, String[] permissions, int code) { asked[0]++; return false; }
            public boolean onActivityResult(Activity a, int code, int result, Intent data) { return false; }
        });
        MainActivity main;
        try {
            main = Robolectric.buildActivity(MainActivity.class).setup().get();
        } finally {
            // Removing the delegate in finally keeps it from affecting later tests.
            ActivityCompat.setPermissionCompatDelegate(null);
        }
        assertEquals(1, asked[0]);
        // Empty result arrays count as no grant, so no check starts.
        main.onRequestPermissionsResult(101, new String[0], new int[0]);
        assertThrows(AssertionError.class, () -> nextService(UpdateService.class));
        main.onRequestPermissionsResult(101, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_GRANTED});
        // A grant under request code 101 starts the version check.
        nextService(UpdateService.class);
    }

    @Test
    public void missingDownloadPathOnlyWarns() throws Exception {
        // A deep copy keeps the original path so it can be restored.
        JsonObject version = serverVersion(), shipped = version.deepCopy();
        version.addProperty("versionCode", "2");
        version.add("path", JsonNull.INSTANCE);
        // Building the service request starts UpdateService, which nextService then finds.
        UpdateService.Builder.create("1", "已是最新版本").build(app);
        try {
            Robolectric.buildIntentService(UpdateService.class, nextService(UpdateService.class)).create().handleIntent();
        } finally {
            // Restoring in finally keeps the shared version data usable even if the service
            // throws.
            version.add("path", shipped.get("path"));
        }
        settle(100);
        assertEquals("更新失败，app下载路径为空", ShadowToast.getTextOfLatestToast());
        // With no path no download or install screen is opened.
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
