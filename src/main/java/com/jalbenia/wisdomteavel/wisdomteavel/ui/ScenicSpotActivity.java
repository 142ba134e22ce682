/*
 * Lets the user pick a scenic spot. It fetches the spot list from the server, keeps only entries
 * whose title contains the search keyword, and shows them in a RecyclerView. dataBeans is the
 * single list the adapter reads, so every response changes it in place and then notifies the
 * adapter. Tapping a row returns that row's title under "title" with result code 1, and the cancel
 * button returns the same code without adding a title.
 */
package com.jalbenia.wisdomteavel.wisdomteavel.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.jalbenia.wisdomteavel.wisdomteavel.HttpManager;
import com.jalbenia.wisdomteavel.wisdomteavel.R;
import com.jalbenia.wisdomteavel.wisdomteavel.adapter.ScenicsAdapter;
import com.jalbenia.wisdomteavel.wisdomteavel.base.BaseWisdomActivity;
import com.jalbenia.wisdomteavel.wisdomteavel.bean.ScenicInfo;
import com.jalbenia.wisdomteavel.wisdomteavel.http.HttpSubscriber;
import com.jalbenia.wisdomteavel.wisdomteavel.http.OnResultCallBack;

import java.util.ArrayList;
import java.util.List;

public class ScenicSpotActivity extends BaseWisdomActivity {
    ScenicsAdapter scenicAdapter;
    /**
     * Shared with scenicAdapter; the positions passed to onItemClick index into this list.
     */
    List<ScenicInfo.DataBean> dataBeans = new ArrayList<>();
    private RecyclerView rlv_secnic;
    private TextView cancel;
    private EditText et_mainFrgsearch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scenic_spot);
        rlv_secnic = findViewById(R.id.rlv_secnic);
        cancel = findViewById(R.id.cancel);
        scenicAdapter = new ScenicsAdapter(this, dataBeans);
        rlv_secnic.setLayoutManager(new LinearLayoutManager(this));
        rlv_secnic.setAdapter(scenicAdapter);
        // An empty keyword keeps every entry, because any string contains the empty string.
        getScenic("");
        scenicAdapter.setOnitemClickListener(new ScenicsAdapter.OnitemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Reuses the intent that started this activity as the result, so the caller also
                // gets back whatever extras it sent.
                Intent intent = getIntent();
                intent.putExtra("title", dataBeans.get(position).getTitle());
                // Code 1 equals RESULT_FIRST_USER, not RESULT_OK, and the cancel button below
                // returns the same code.
                setResult(1, intent);
                finish();
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = getIntent();
                setResult(1, intent);
                finish();
            }
        });
    }


    private void getScenic(String sname) {
        HttpManager.INSTANCE.getScenicInfo(new HttpSubscriber<ScenicInfo>(new OnResultCallBack<ScenicInfo>() {
            @Override
            public void onSuccess(ScenicInfo scenicInfo) {
                List<ScenicInfo.DataBean> data = scenicInfo.getData();
                // 只保留标题包含关键字的景区
                for (int i = 0; i < data.size(); i++) {
                    // Removing at i shifts the next entry into slot i, so i-- makes the loop
                    // re-check that slot. Example with keyword "Lake" and titles [Park, Lake,
                    // Hill]: Park is removed at i=0, i=0 is tested again and Lake is kept, then
                    // Hill is removed at i=1.
                    if (!data.get(i).getTitle().contains(sname)) {
                        data.remove(i);
                        i--;
                    }
                }


                // Clearing before addAll makes each response replace the list instead of appending
                // to it.
                if (dataBeans.size() != 0) {
                    dataBeans.clear();
                    scenicAdapter.notifyDataSetChanged();
                }
                dataBeans.addAll(data);
                scenicAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(int errorCode, String message) {
            }
        }, getLifecycle()), 1, sname);
    }
}
