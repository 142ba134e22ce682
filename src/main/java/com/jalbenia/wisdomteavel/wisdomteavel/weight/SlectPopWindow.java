/*
 * A drop-down popup holding a full-width ListView. Callers set the adapter and the item click
 * listener, then call showDropDown with an anchor to show the list below that view.
 */
package com.jalbenia.wisdomteavel.wisdomteavel.weight;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

/**
 * 排序方式下拉框: a list of choices under an anchor view that reports the picked position.
 */
public class SlectPopWindow extends PopupWindow {

    private final ListView listView;

    public SlectPopWindow(Context context) {
        super(context);
        listView = new ListView(context);
        setContentView(listView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable with outside touch enabled lets a tap outside or the back key dismiss the
        // popup.
        setFocusable(true);
        setOutsideTouchable(true);
        // A non-null background drawable is needed for outside touches to dismiss the popup on
        // older Android versions.
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
    }

    public void setAdapter(ListAdapter adapter) {
        listView.setAdapter(adapter);
    }

    public void setPopOnItemClickListener(AdapterView.OnItemClickListener listener) {
        listView.setOnItemClickListener(listener);
    }

    public void showDropDown(View anchor) {
        showAsDropDown(anchor);
    }
}
