package com.jalbenia.wisdomteavel.wisdomteavel.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import com.jalbenia.wisdomteavel.wisdomteavel.AppTest;
import com.jalbenia.wisdomteavel.wisdomteavel.R;
import com.jalbenia.wisdomteavel.wisdomteavel.bean.LatBean;
import com.google.gson.Gson;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class MapActivityTest extends AppTest {

    static MapActivity open(String flag) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), MapActivity.class)
                .putExtra("INNER", new Gson().fromJson("{\"lat\":39.1611,\"lng\":117.7424,\"address\":\"观海观景台\"}", LatBean.class))
                .putExtra(flag, true);
        return Robolectric.buildActivity(MapActivity.class, i).setup().get();
    }

    @Test
    public void innerWalk() {
        MapActivity a = open("isInner");
        View panel = a.findViewById(R.id.ct_singleWalk);
        settle(2000);
        System.out.println("TEXTS: " + texts(panel));
        System.out.println("ALL: " + texts(a.getWindow().getDecorView()));
        a.findViewById(R.id.tv_start_nav_singleWalk).performClick();
        settle(300);
        System.out.println("STARTED: " + shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void outDrive() {
        MapActivity a = open("IS_OUT");
        settle(2000);
        System.out.println("ALL: " + texts(a.getWindow().getDecorView()));
    }
}
