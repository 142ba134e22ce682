/*
 * Shows a paged list of VR travel entries, requested with "1" as the first argument and 10 per
 * page, inside a refresh layout offering pull-to-refresh and load-more. The page field holds the
 * next page to load: refresh resets it to 1, load-more raises it, and a failed load-more lowers it
 * again. intoNet copies the page into sentPage before sending, and the success callback uses that
 * copy to choose between replacing and appending the adapter's data. onCreate wires the views,
 * then the header, footer and adapter, then the listeners, and finally loads page 1.
 */
package com.jalbenia.wisdomteavel.wisdomteavel.ui;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalbenia.wisdomteavel.wisdomteavel.HttpManager;
import com.jalbenia.wisdomteavel.wisdomteavel.R;
import com.jalbenia.wisdomteavel.wisdomteavel.adapter.VrTravelAdapter;
import com.jalbenia.wisdomteavel.wisdomteavel.base.BaseActivity;
import com.jalbenia.wisdomteavel.wisdomteavel.bean.VrListBean;
import com.jalbenia.wisdomteavel.wisdomteavel.http.HttpSubscriber;
import com.jalbenia.wisdomteavel.wisdomteavel.http.OnResultCallBack;
import com.jalbenia.wisdomteavel.wisdomteavel.utils.MyTextUtils;
import com.jalbenia.wisdomteavel.wisdomteavel.utils.SmartPack.MyClassicsHeader;
import com.jalbenia.wisdomteavel.wisdomteavel.weight.XRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;

public class VrTravelActivity extends BaseActivity {
    /**
     * Refresh container; both of its gestures end in intoNet.
     */
    SmartRefreshLayout replace;
    XRecyclerView recycler;
    ImageView back_btn;
    VrTravelAdapter adapter = new VrTravelAdapter();
    /**
     * Shared by the refresh and load-more listeners and by both callbacks of intoNet.
     */
    int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The status bar color is set on every API level, while the layout-stable flag below is
        // only added on API 23 and later.
        getWindow().setStatusBarColor(Color.parseColor("#FF9C39"));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
        intoView();
        intoData();
        intoListener();
        page = 1;
        intoNet();
    }

    private void intoView() {
        back_btn = findViewById(R.id.back_btn);
        replace = findViewById(R.id.replace);
        recycler = findViewById(R.id.recycler);
        TextView tv_title = findViewById(R.id.tv_title);
        // The layout is shared with SelfServiceActivity, so only this title text tells the two
        // screens apart.
        tv_title.setText("vr旅游");
    }


    private void intoData() {
        MyClassicsHeader header = new MyClassicsHeader(getBaseContext());
        header.setAccentColor(getResources().getColor(R.color.white));
        header.setPrimaryColor(getResources().getColor(R.color.main_top));
        replace.setRefreshHeader(header);

        replace.setRefreshFooter(new ClassicsFooter(getBaseContext()));
        recycler.setLayoutManager(new LinearLayoutManager(getBaseContext(), LinearLayoutManager.VERTICAL, false));
        recycler.setAdapter(adapter);
    }

    private void intoListener() {
        findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        replace.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                // With page back at 1, the response replaces all rows rather than appending.
                intoNet();
            }
        });
        replace.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // Incremented before the request; a failed load-more rolls it back in onError, so
                // the next attempt asks for the same page.
                page++;
                intoNet();
            }
        });

    }

    private void intoNet() {
        // Declared final so the anonymous callback can read the value the request was sent with.
        final int sentPage = page;
        // Same call as in SelfServiceActivity except for the first argument, which is "1" here.
        HttpManager.INSTANCE.getVrList("1", 10, page, new HttpSubscriber<>(new OnResultCallBack<VrListBean>() {
            @Override
            public void onSuccess(VrListBean bean) {
                if (bean.isSuccess()) {
                    if (bean.getData() != null) {
                        // The response branch reads the page the request was sent with, so a
                        // refresh meanwhile does not turn a later page into the first one.
                        if (sentPage == 1) {
                            adapter.setNewData(bean.getData());
                        } else {
                            adapter.addData(bean.getData());
                        }
                    } else {
                        // A null list on the first page empties the adapter; on later pages a null
                        // list leaves the rows already shown.
                        if (sentPage == 1) {
                            adapter.setNewData(new ArrayList<>());
                        }
                    }
                } else {
                    // The list is not touched when the server reports failure; only its message is
                    // shown.
                    showErrorDialog(MyTextUtils.getNotNullString(bean.getErrMsg()));
                }
                // Both indicators are stopped regardless of which gesture triggered the load, and
                // exceptions from them are ignored.
                try {


                    replace.finishRefresh();
                    replace.finishLoadmore();


                } catch (Exception ex) {

                }
            }

            @Override
            public void onError(int errorCode, String message) {
                showErrorDialog(message);
                // The guard keeps a failed refresh from dropping page to 0. Example: load-more
                // raised page from 2 to 3, the request fails, page returns to 2, and the next
                // load-more asks for 3 again.
                if (page > 1) page--;
                try {


                    replace.finishRefresh();
                    replace.finishLoadmore();


                } catch (Exception ex) {

                }
            }
        }, getLifecycle()));

    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_replace_recycler_black_title;
    }
}
