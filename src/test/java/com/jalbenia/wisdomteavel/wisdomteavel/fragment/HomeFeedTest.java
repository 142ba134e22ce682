package com.jalbenia.wisdomteavel.wisdomteavel.fragment;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import com.jalbenia.wisdomteavel.wisdomteavel.AppTest;
import com.jalbenia.wisdomteavel.wisdomteavel.R;
import com.jalbenia.wisdomteavel.wisdomteavel.ui.MainActivity;
import com.youth.banner.Banner;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class HomeFeedTest extends AppTest {
    @Test
    public void explore() {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        View home = a.findFragment(MainFragment.class).getView();
        waitFor(() -> texts(home).contains("海景大酒店"));
        settle(2000);
        System.out.println("TEXTS1 " + texts(home));
        RecyclerView rv = home.findViewById(R.id.main_rv);
        System.out.println("COUNT " + rv.getAdapter().getItemCount() + " h=" + rv.getHeight() + " w=" + rv.getWidth());
        Banner b = home.findViewById(R.id.banner);
        ViewPager vp = (ViewPager) b.getChildAt(0);
        System.out.println("BANNER pages " + vp.getAdapter().getCount() + " vis=" + home.findViewById(R.id.banner_card).getVisibility());
        for (int i = 0; i < vp.getChildCount(); i++) System.out.println("BANNERIMG " + ((ImageView) vp.getChildAt(i)).getDrawable());
        rv.scrollBy(0, 100000);
        settle(2000);
        System.out.println("COUNT2 " + rv.getAdapter().getItemCount());
        System.out.println("TEXTS2 " + texts(home));
        home.findViewById(R.id.tv_select_raider).performClick();
        settle(500);
        System.out.println("TEXTS3 " + texts(home));
        System.out.println("TOAST " + ShadowToast.getLatestToast());
    }
}
