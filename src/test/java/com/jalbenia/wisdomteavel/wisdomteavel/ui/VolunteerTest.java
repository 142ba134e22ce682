/*
 * Robolectric tests that set the user in AppConfigKt, build the volunteer activities and check
 * what each screen shows, starts or toasts once its data has loaded. open sets the user id before
 * the activity is built, and the tests rely on the screen acting on that id from setup. The detail
 * tests feed the Intent captured from a row click into VolunteerDetailActivity, so its extras help
 * decide the button. emptyListShowsTip empties the services array of serverData and restores it in
 * finally, so later tests still see the shipped rows.
 */
package com.jalbenia.wisdomteavel.wisdomteavel.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ViewAnimator;
import com.google.gson.JsonArray;
import com.jalbenia.wisdomteavel.wisdomteavel.AppTest;
import com.jalbenia.wisdomteavel.wisdomteavel.R;
import com.jalbenia.wisdomteavel.wisdomteavel.app.AppConfigKt;
import com.jalbenia.wisdomteavel.wisdomteavel.fragment.InstructionFragment;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** J38 volunteer home, J39 rules dialog, J42 service detail and sign-up. */
public class VolunteerTest extends AppTest {

    static VolunteerActivity open(String userId) {
        AppConfigKt.setUserId(userId);
        return Robolectric.buildActivity(VolunteerActivity.class).setup().get();
    }

    /**
     * Tab index 0 or 1 selects the fragment; getView() is null until that fragment's view exists,
     * so call this only on a set-up activity.
     */
    static RecyclerView list(VolunteerActivity a, int tab) {
        return a.getFragments().get(tab).getView().findViewById(R.id.rw_volunteer);
    }

    /**
     * Waits for rows on tab 0, then clicks each attached child whose texts contain the title; if
     * no laid-out row matches, the returned Intent is null.
     */
    private static Intent openRow(VolunteerActivity a, String title) {
        RecyclerView rw = list(a, 0);
        waitFor(() -> rw.getAdapter() != null && rw.getAdapter().getItemCount() > 0);
        for (int i = 0; i < rw.getChildCount(); i++)
            if (texts(rw.getChildAt(i)).contains(title)) rw.getChildAt(i).performClick();
        return shadowOf(a).getNextStartedActivity();
    }

    /**
     * Null when no InstructionFragment is attached, which is how the tests tell that the rules
     * dialog has closed.
     */
    private static InstructionFragment rules(VolunteerActivity a) {
        return (InstructionFragment) a.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof InstructionFragment).findFirst().orElse(null);
    }

    @Test
    public void withoutUserNoStatusIsAskedAndApplyAsksToLogin() {
        // A leftover volunteer id is planted to prove that, with an empty user id, the activity
        // neither clears nor replaces it.
        AppConfigKt.setVolunteerid("stale");
        VolunteerActivity a = open("");
        settle(300);
        assertEquals("stale", AppConfigKt.getVolunteerid());
        assertEquals(0, ((ViewAnimator) a.findViewById(R.id.switcher_volunteer)).getDisplayedChild());
        a.findViewById(R.id.ll_btn_apply_volunteer).performClick();
        assertEquals("请先登录", toast());
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void approvedVolunteerSeesCardAndBothListsLoad() {
        VolunteerActivity a = open("1");
        waitFor(() -> "张三".equals(text(a, R.id.tv_username_volunteer)));
        assertEquals(1, ((ViewAnimator) a.findViewById(R.id.switcher_volunteer)).getDisplayedChild());
        assertEquals("一星志愿者", text(a, R.id.tv_volunteerStar));
        assertEquals("2.0", text(a, R.id.tv_servicetime_volunteer));
        assertEquals("1", AppConfigKt.getVolunteerid());
        // 4 and 2 are the row counts the server data gives the two tabs for user 1; the second tab
        // lacks 海滩清洁, which the info screen below does list.
        waitFor(() -> list(a, 0).getAdapter().getItemCount() == 4 && list(a, 1).getAdapter().getItemCount() == 2);
        assertTrue(texts(list(a, 1)).contains("景区文明引导"));
        assertFalse(texts(list(a, 1)).contains("海滩清洁"));

        a.findViewById(R.id.ct_volunteerInfo_volunteer).performClick();
        Intent info = shadowOf(a).getNextStartedActivity();
        assertEquals(VolunteerInfoActivity.class.getName(), info.getComponent().getClassName());
        assertEquals("1", info.getStringExtra("id"));
        VolunteerInfoActivity own = Robolectric.buildActivity(VolunteerInfoActivity.class, info).setup().get();
        waitFor(() -> texts(own.findViewById(R.id.rw_volunteerInfo)).contains("海滩清洁"));
        assertEquals("张三", text(own, R.id.tv_name_volunteerInfo));
    }

    @Test
    public void emptyListShowsTip() throws Exception {
        // The copy is taken before emptying so that finally can put the rows back; the test relies
        // on serverData() being the live data the server answers from.
        JsonArray services = serverData().getAsJsonArray("services"), shipped = services.deepCopy();
        while (services.size() > 0) services.remove(0);
        try {
            VolunteerActivity a = open("");
            View tip = a.getFragments().get(0).getView().findViewById(R.id.tv_tip_VounteerFrg);
            waitFor(() -> tip.getVisibility() == View.VISIBLE);
        } finally {
            services.addAll(shipped);
        }
    }

    @Test
    public void rulesOpenOnFirstVisitOnlyAndFromTheRuleLink() {
        VolunteerActivity a = open("");
        // The first open shows the rules by itself, while the second open below shows none, so the
        // first visit is remembered beyond one activity instance.
        settle(100);
        InstructionFragment dialog = rules(a);
        WebView page = dialog.getView().findViewById(R.id.web_rule);
        assertTrue(shadowOf(page).getLastLoadedUrl().endsWith("/XDfileserver/travel/website/#/volPolicyStatement"));
        dialog.getView().findViewById(R.id.iv_close_VolunteerRule).performClick();
        settle(100);
        assertNull(rules(a));

        VolunteerActivity again = open("");
        settle(100);
        assertNull(rules(again));
        // The link click must leave an InstructionFragment attached, since rules(again) would
        // otherwise be null and the show call would throw NullPointerException.
        again.findViewById(R.id.tv_volunteer_rule).performClick();
        settle(100);
        rules(again).show(again.getSupportFragmentManager());
        settle(100);
        assertTrue(rules(again).getDialog().isShowing());
    }

    @Test
    public void signUpIsStoredReadBackAndFillsTheService() {
        Intent detail = openRow(open("1"), "古街讲解员");
        VolunteerDetailActivity d = Robolectric.buildActivity(VolunteerDetailActivity.class, detail).setup().get();
        waitFor(() -> texts(d.getWindow().getDecorView()).contains("主办单位：街道办"));
        String shown = texts(d.getWindow().getDecorView());
        for (String s : new String[]{"古街讲解员", "为游客讲解古街历史", "022-87654321", "3小时", "古文化街", "1人", "报名参加"})
            assertTrue(s + " in " + shown, shown.contains(s));
        d.findViewById(R.id.btn_report_VolunteerDetail).performClick();
        // Sign-up answers asynchronously, so the test waits for the button label rather than
        // checking right after the click.
        waitFor(() -> "报名成功".equals(text(d, R.id.btn_report_VolunteerDetail)));
        assertEquals("报名成功", toast());

        // A new activity built from the same Intent must read the sign-up back and show it as done
        // and disabled.
        VolunteerDetailActivity again = Robolectric.buildActivity(VolunteerDetailActivity.class, detail).setup().get();
        waitFor(() -> "已报名".equals(text(again, R.id.btn_report_VolunteerDetail)));
        assertFalse(again.findViewById(R.id.btn_report_VolunteerDetail).isEnabled());

        // After the sign-up the row's sign extra is 1, and the full label is asserted without
        // waiting, so that state must be set during setup.
        Intent full = openRow(open("1"), "古街讲解员");
        assertEquals(1, full.getIntExtra("sign", 0));
        VolunteerDetailActivity f = Robolectric.buildActivity(VolunteerDetailActivity.class, full).setup().get();
        assertEquals("已报满", text(f, R.id.btn_report_VolunteerDetail));
        assertFalse(f.findViewById(R.id.btn_report_VolunteerDetail).isEnabled());
    }

    @Test
    public void signUpNeedsLoginAndVolunteer() {
        Intent detail = new Intent(RuntimeEnvironment.getApplication(), VolunteerDetailActivity.class)
                .putExtra("id", "1").putExtra("sign", 0).putExtra("state", 1);
        VolunteerDetailActivity d = Robolectric.buildActivity(VolunteerDetailActivity.class, detail).setup().get();
        d.findViewById(R.id.btn_report_VolunteerDetail).performClick();
        assertEquals("您还未登录，请登录后再报名", toast());
        // User 2 is logged in but, per the server data, not a volunteer, so the second click gives
        // a different refusal.
        AppConfigKt.setUserId("2");
        d.findViewById(R.id.btn_report_VolunteerDetail).performClick();
        assertEquals("您还不是志愿者", toast());
    }
}
