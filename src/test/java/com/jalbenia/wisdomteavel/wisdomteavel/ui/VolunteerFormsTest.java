/*
 * Exercises the volunteer application form, ID photo capture and upload, and editing the volunteer
 * profile against the stub server. Helpers write a small JPEG to the cache, open the application
 * form from the volunteer home for a user, read a field's hint colour and run the camera round
 * trip. Hint colours mark validation: the red colour for a missing field and the grey colour for a
 * filled one. A complete application needs every text field, a date, both ID photos and a cropped
 * head image; it is then posted, shown as under review and locks the apply button. Profile tests
 * cover loading, rejecting an empty field, saving and a save failure for an unknown volunteer.
 */
package com.jalbenia.wisdomteavel.wisdomteavel.ui;

import static com.jalbenia.wisdomteavel.wisdomteavel.ui.VolunteerTest.open;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import com.google.gson.JsonObject;
import com.jalbenia.wisdomteavel.wisdomteavel.AppTest;
import com.jalbenia.wisdomteavel.wisdomteavel.R;
import com.jalbenia.wisdomteavel.wisdomteavel.app.AppConfigKt;
import com.jalbenia.wisdomteavel.wisdomteavel.app.ServerConfigKt;
import com.jalbenia.wisdomteavel.wisdomteavel.loading.CommitDialog;
import com.othershe.nicedialog.BaseNiceDialog;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import stubserver.StubServer;

/** J40 volunteer application, J41 ID-card photo upload, J43 volunteer profile edit. */
public class VolunteerFormsTest extends AppTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private File picture() throws Exception {
        // Each call overwrites the same file with a 40x30 JPEG at quality 90, so it can be reused
        // for each photo.
        File f = new File(app.getCacheDir(), "shot.jpg");
        try (FileOutputStream out = new FileOutputStream(f)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return f;
    }

    private VolunteerApplyActivity applyForm(String userId) {
        // The volunteer home is opened through VolunteerTest.open for the given user; clicking
        // apply starts the form.
        VolunteerActivity home = open(userId);
        home.findViewById(R.id.ll_btn_apply_volunteer).performClick();
        return Robolectric.buildActivity(VolunteerApplyActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
    }

    private int hint(Activity a, int id) {
        // The hint colour is what the form uses to flag a field.
        return ((TextView) a.findViewById(id)).getCurrentHintTextColor();
    }

    /** Takes the ID photo the way the camera screen does after a shot and hands its result back. */
    private void photograph(VolunteerApplyActivity form, int view) throws Exception {
        // Clicking the photo view starts the camera screen for a result.
        form.findViewById(view).performClick();
        IntentForResult cam = shadowOf(form).getNextStartedActivityForResult();
        IdentityCameraActivity c = Robolectric.buildActivity(IdentityCameraActivity.class, cam.intent).setup().get();
        // The picture is passed straight to upLodePicture, skipping the shutter.
        c.upLodePicture(picture().getPath());
        waitFor(c::isFinishing);
        // Camera and form are separate activities, so the camera's result is delivered back by
        // hand.
        shadowOf(form).receiveResult(cam.intent, shadowOf(c).getResultCode(), shadowOf(c).getResultIntent());
    }

    @Test
    public void incompleteApplicationMarksWhatIsMissingAndPostsNothing() {
        // Only the name is filled, leaving photos, phone and date missing.
        VolunteerApplyActivity form = applyForm("3");
        ((TextView) form.findViewById(R.id.et_name_volunteer)).setText("李四");
        form.findViewById(R.id.btn_commit_volunteer).performClick();
        settle(300);
        // Each of the three photo tips shows when its image is missing.
        for (int id : new int[]{R.id.tv_upCardForward, R.id.tv_upCardBack, R.id.tv_headAvatar_tip})
            assertEquals(View.VISIBLE, form.findViewById(id).getVisibility());
        int red = ContextCompat.getColor(form, R.color.color_ff25);
        assertEquals(red, hint(form, R.id.et_phone_volunteer));
        assertEquals(red, hint(form, R.id.et_date_volunteer));
        // The filled name keeps the normal grey hint.
        assertEquals(ContextCompat.getColor(form, R.color.color_999), hint(form, R.id.et_name_volunteer));
        // Validation stops before posting: no commit dialog, no toast and the form stays open.
        assertFalse(ShadowDialog.getLatestDialog() instanceof CommitDialog);
        assertNull(toast());
        assertFalse(form.isFinishing());
    }

    @Test
    public void completeApplicationIsPostedAndThenShownAsUnderReview() throws Exception {
        // Camera permission lets the photo views open the camera screen.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        AppConfigKt.setUserPhone("13800000002");
        VolunteerApplyActivity form = applyForm("2");
        int[] fields = {R.id.et_name_volunteer, R.id.et_study_volunteer, R.id.et_phone_volunteer, R.id.et_work_volunteer,
                R.id.et_ads_volunteer, R.id.et_profession_volunteer, R.id.et_idCard_volunteer};
        String[] values = {"李四", "硕士", "13800000002", "文旅局", "河西区2号", "摄影", "120101199202020022"};
        // Fields and values are paired by index.
        for (int i = 0; i < fields.length; i++) ((TextView) form.findViewById(fields[i])).setText(values[i]);
        form.findViewById(R.id.et_date_volunteer).performClick();
        // Confirming the date picker without changes sets 1900-01-01.
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        assertEquals("1900-01-01", text(form, R.id.et_date_volunteer));
        photograph(form, R.id.iv_idCardForward_volunteer);
        photograph(form, R.id.iv_idCardBack_volunteer);

        form.findViewById(R.id.iv_headImg_Volunteer).performClick();
        // The head image click shows a dialog fragment; the pause lets it attach before it is
        // looked up.
        settle(100);
        ((BaseNiceDialog) form.getSupportFragmentManager().getFragments().get(0)).getDialog()
                .findViewById(R.id.rt_gallery_pop).performClick();
        IntentForResult gallery = shadowOf(form).getNextStartedActivityForResult();
        // The gallery returns a file URI, and the form then starts ClipImageActivity with it.
        shadowOf(form).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture())));
        IntentForResult clip = shadowOf(form).getNextStartedActivityForResult();
        ClipImageActivity crop = Robolectric.buildActivity(ClipImageActivity.class, clip.intent).setup().get();
        crop.findViewById(R.id.tv_ok_clip).performClick();
        shadowOf(form).receiveResult(clip.intent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        // The head image tip hides once the cropped image is set.
        waitFor(() -> form.findViewById(R.id.tv_headAvatar_tip).getVisibility() == View.GONE);

        form.findViewById(R.id.btn_commit_volunteer).performClick();
        // The first commit shows the CommitDialog.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof CommitDialog && ShadowDialog.getLatestDialog().isShowing());
        Dialog done = ShadowDialog.getLatestDialog();
        form.findViewById(R.id.btn_commit_volunteer).performClick();
        waitFor(() -> "申请表已提交，审核中".equals(toast()));
        JsonObject stored = StubServer.stored("volunteers").get(1).getAsJsonObject();
        assertEquals("李四", stored.get("name").getAsString());
        assertEquals("120101199202020022", stored.get("cardNo").getAsString());
        assertEquals("2", stored.get("accountUserId").getAsString());
        assertEquals("1900-01-01", stored.get("birthdate").getAsString());
        // Both uploaded image ids are stored, not null.
        assertFalse(stored.get("cardReverseImage").isJsonNull() || stored.get("imageId").isJsonNull());
        done.findViewById(R.id.btn_report_volunteer).performClick();
        // The report button inside the dialog closes the form.
        assertTrue(form.isFinishing());

        VolunteerActivity home = open("2");
        waitFor(() -> "申请表已提交，审核中".equals(text(home, R.id.tv_join_volunteer)));
        // A reopened home shows the under-review text and disables the apply button.
        assertFalse(home.findViewById(R.id.ll_btn_apply_volunteer).isEnabled());
    }

    @Test
    public void idCameraWithoutCameraFailsSoftlyAndUploadReturnsFileId() throws Exception {
        IdentityCameraActivity c = Robolectric.buildActivity(IdentityCameraActivity.class).setup().get();
        // No camera is available here, so shooting fails with a toast and the screen stays open.
        c.findViewById(R.id.btn_shoot).performClick();
        assertEquals("拍照失败", ShadowToast.getTextOfLatestToast());
        assertFalse(c.isFinishing());

        File shot = picture();
        c.upLodePicture(shot.getPath());
        waitFor(c::isFinishing);
        // After an upload the screen finishes with RESULT_OK and the file id in the "imgUrl"
        // extra.
        assertEquals(Activity.RESULT_OK, shadowOf(c).getResultCode());
        String id = shadowOf(c).getResultIntent().getStringExtra("imgUrl");
        try (InputStream in = new URL("http://" + ServerConfigKt.SERVER_MAIN + "/apiprod/anonVerify/account/file/url?fileId=" + id).openStream()) {
            // Fetching the file id back from the server must return the same bytes that were
            // uploaded.
            assertArrayEquals(Files.readAllBytes(shot.toPath()), in.readAllBytes());
        }
    }

    @Test
    public void profileLoadsAndACompleteEditIsKept() {
        AppConfigKt.setUserId("1");
        // Both ids are set before the activity starts, since loading begins on setup.
        AppConfigKt.setVolunteerid("1");
        UserInfoActivity u = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        waitFor(() -> "本科".equals(text(u, R.id.tv_educate)));
        assertEquals("13800000001", text(u, R.id.tv_phone_userInfo));
        assertEquals("讲解", text(u, R.id.tv_skill_userInfo));
        ((TextView) u.findViewById(R.id.tv_work_userInfo)).setText("");
        u.findViewById(R.id.tv_right_common).performClick();
        settle(300);
        assertEquals(ContextCompat.getColor(u, R.color.color_ff25), hint(u, R.id.tv_work_userInfo));
        assertFalse(u.isFinishing());

        ((TextView) u.findViewById(R.id.tv_work_userInfo)).setText("新单位");
        u.findViewById(R.id.tv_right_common).performClick();
        // A complete save finishes the screen with a success toast.
        waitFor(u::isFinishing);
        assertEquals("修改成功", toast());
        UserInfoActivity again = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        // A new profile screen reads back the saved value.
        waitFor(() -> "新单位".equals(text(again, R.id.tv_work_userInfo)));
    }

    @Test
    public void failedProfileSaveShowsAnError() {
        // Volunteer 99 is unknown, so loading fails with an error toast.
        AppConfigKt.setVolunteerid("99");
        UserInfoActivity u = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        waitFor(() -> "志愿者不存在".equals(toast()));
        for (int id : new int[]{R.id.tv_educate, R.id.tv_phone_userInfo, R.id.tv_work_userInfo, R.id.tv_ads_userInfo})
            ((TextView) u.findViewById(id)).setText("x");
        // The load already showed the same text, so the wait counts toasts to detect a new one.
        int shown = ShadowToast.shownToastCount();
        u.findViewById(R.id.tv_right_common).performClick();
        waitFor(() -> ShadowToast.shownToastCount() > shown);
        assertEquals("志愿者不存在", toast());
        ImageView icon = ShadowToast.getLatestToast().getView().findViewById(R.id.iv_status_show);
        // The failure toast uses a custom view showing the error icon.
        assertEquals(R.drawable.ic_checkmark_error, shadowOf(icon.getDrawable()).getCreatedFromResId());
        assertFalse(u.isFinishing());
    }
}
