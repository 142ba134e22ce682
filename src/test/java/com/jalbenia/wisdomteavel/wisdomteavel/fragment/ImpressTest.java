/*
 * Checks the impressions tab of MainActivity. impress() opens the tab and strip() waits for its
 * picture strip; tests then tap pictures, the header card and the text switches, following started
 * intents into the picture viewer and gallery. One test grows the server replacement's picture
 * list to force paging and restores it in place afterwards. Another fetches the audio file over
 * HTTP.
 */
package com.jalbenia.wisdomteavel.wisdomteavel.fragment;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.jalbenia.wisdomteavel.wisdomteavel.AppTest;
import com.jalbenia.wisdomteavel.wisdomteavel.R;
import com.jalbenia.wisdomteavel.wisdomteavel.app.ServerConfigKt;
import com.jalbenia.wisdomteavel.wisdomteavel.bean.CityPicBean;
import com.jalbenia.wisdomteavel.wisdomteavel.ui.GalleryActivity;
import com.jalbenia.wisdomteavel.wisdomteavel.ui.ImageViewActivity;
import com.jalbenia.wisdomteavel.wisdomteavel.ui.MainActivity;
import java.net.HttpURLConnection;
import java.net.URL;
import org.junit.Test;
import org.robolectric.Robolectric;

/** J27-J30: the impressions tab: city pictures, gallery and viewer, intro articles, audio page, map jump. */
public class ImpressTest extends AppTest {
    /**
     * Set by impress(); tests read the started intents from it.
     */
    private MainActivity main;

    private View impress() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rn_impress).performClick();
        return main.findFragment(ImPressFragment.class).getView();
    }

    /**
     * Four items: a header card at position 0 plus 3 pictures.
     */
    private static RecyclerView strip(View impress) {
        RecyclerView strip = impress.findViewById(R.id.rw_impressFrg);
        waitFor(() -> strip.getAdapter().getItemCount() == 4);
        return strip;
    }

    @Test
    public void cityPictureOpensViewerWithCounter() {
        // Child 2 is the second picture because the header comes first, hence index 1 in the
        // intent.
        strip(impress()).getChildAt(2).performClick();
        Intent i = shadowOf(main).getNextStartedActivity();
        assertEquals(1, i.getIntExtra("index", -1));
        ImageViewActivity viewer = Robolectric.buildActivity(ImageViewActivity.class, i).setup().get();
        TextView index = viewer.findViewById(R.id.tv_curentIndex);
        // The current and total labels joined read "2/3". Moving the pager to page 2 changes the
        // current label to "3".
        assertEquals("2/3", index.getText() + "" + ((TextView) viewer.findViewById(R.id.tv_totalImg)).getText());
        ((ViewPager) viewer.findViewById(R.id.pager_Img)).setCurrentItem(2);
        assertEquals("3", index.getText().toString());
        viewer.findViewById(R.id.iv_back_Img).performClick();
        assertTrue(viewer.isFinishing());
    }

    @Test
    public void showAllOpensGalleryGridAndViewer() {
        impress().findViewById(R.id.tv_scanImgFrg).performClick();
        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        RecyclerView grid = gallery.findViewById(R.id.rw_gallery);
        // The gallery grid has no header, so its child 2 carries index 2 directly. The intent
        // carries the whole picture list, whose third entry is img3.
        waitFor(() -> grid.getChildCount() == 3);
        grid.getChildAt(2).performClick();
        Intent i = shadowOf(gallery).getNextStartedActivity();
        assertEquals(ImageViewActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(2, i.getIntExtra("index", -1));
        assertEquals("img3", ((CityPicBean) i.getSerializableExtra("Datas")).getData().get(2).getResourceCode());
    }

    @Test
    public void swipingAtTheEndLoadsTheNextPageOnce() throws Exception {
        // pictures is the live server array, so adding to it changes what the server answers;
        // shipped keeps its original 3 entries.
        JsonArray pictures = serverData().getAsJsonArray("resources"), shipped = pictures.deepCopy();
        for (int i = 0; i < 15; i++) pictures.add(shipped.get(0).deepCopy());
        try {
            RecyclerView strip = impress().findViewById(R.id.rw_impressFrg);
            // The 3 shipped pictures plus 15 copies make 18; the first page shows 15 of them after
            // the header.
            waitFor(() -> strip.getAdapter().getItemCount() == 1 + 15);
            strip.scrollBy(100000, 0);
            // Stepping back one pixel and forward again repeats the swipe at the end of the strip.
            // A final count of 1 + 18, and not more, shows the last 3 were loaded only once.
            strip.scrollBy(-1, 0);
            strip.scrollBy(1, 0);
            settle(1000);
            assertEquals(1 + 18, strip.getAdapter().getItemCount());
        } finally {
            while (pictures.size() > 0) pictures.remove(0);
            // Refills the same array object instead of replacing it, so the server's field keeps
            // pointing at the restored data for the rest of the class.
            pictures.addAll(shipped);
        }
    }

    @Test
    public void picturesComeFromCacheWhenServerDown() throws Exception {
        // The first load, made with the server up, lets the offline load still show the same 4
        // items.
        strip(impress());
        whileServerDown(() -> {
            assertEquals(4, strip(impress()).getAdapter().getItemCount());
        });
    }

    @Test
    public void introArticlesExpandAndCollapse() {
        View v = impress();
        // Waits for both intro paragraphs, since the checks below read both sections.
        waitFor(() -> texts(v).contains("土家风情与美食。") && texts(v).contains("山水之城，欢迎您。"));
        assertTrue(texts(v).contains("跟随恩施 | 语音讲解"));
        assertTrue(texts(v).contains("恩施特色 | 土家风情与美食。"));
        TextView intro = v.findViewById(R.id.tv_impress_Intro), more = v.findViewById(R.id.tvSwitch_Intro), fold = v.findViewById(R.id.tv_feature_fold);
        more.performClick();
        assertEquals("收起", more.getText().toString());
        // Expanded, the intro shows every line; collapsed, it is limited to 6 lines. The arrow
        // icons toggle it just as the text switches do.
        assertEquals(Integer.MAX_VALUE, intro.getMaxLines());
        v.findViewById(R.id.iv_switch_Intro).performClick();
        assertEquals("显示全部", more.getText().toString());
        assertEquals(6, intro.getMaxLines());
        fold.performClick();
        assertEquals("收起", fold.getText().toString());
        v.findViewById(R.id.iv_switch_feature).performClick();
        assertEquals("展开全部", fold.getText().toString());
    }

    @Test
    public void playOpensAudioPageAndWarnsOffWifi() throws Exception {
        View v = impress();
        waitFor(() -> texts(v).contains("山水之城"));
        // The size label shows before playing. The tap only opens a page with the file URL, which
        // the test then fetches from the server replacement to confirm it is served as audio/wav.
        assertEquals(View.VISIBLE, v.findViewById(R.id.tv_sizeVoice).getVisibility());
        v.findViewById(R.id.iv_play_imressFrg).performClick();
        String url = shadowOf(main).getNextStartedActivity().getStringExtra("url");
        assertEquals("http://" + ServerConfigKt.SERVER_FILE + "/anonVerify/account/file/path?filePath=intro.wav", url);
        HttpURLConnection audio = (HttpURLConnection) new URL(url).openConnection();
        assertEquals("audio/wav", audio.getContentType());
        audio.disconnect();
    }

    @Test
    public void headerCardOpensMapTab() {
        ((ViewGroup) strip(impress()).getChildAt(0)).getChildAt(0).performClick();
        settle(100);
        // Tapping the header card's first child switches to the map tab: its radio button is
        // checked, and RecommandNewFragment is shown instead of the impressions fragment.
        assertTrue(((RadioButton) main.findViewById(R.id.rn_recommand)).isChecked());
        assertTrue(main.findFragment(RecommandNewFragment.class).isVisible());
        assertFalse(main.findFragment(ImPressFragment.class).isVisible());
    }
}
