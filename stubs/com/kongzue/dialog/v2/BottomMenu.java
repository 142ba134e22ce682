// Stand-in for Kongzue Dialog v2: BottomMenu (a bottom sheet listing the items and a cancel line).
package com.kongzue.dialog.v2;

import android.support.design.widget.BottomSheetDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kongzue.dialog.listener.OnMenuItemClickListener;

public class BottomMenu {
    private final BottomSheetDialog dialog;

    private BottomMenu(AppCompatActivity activity, String[] menuText, final OnMenuItemClickListener listener) {
        dialog = new BottomSheetDialog(activity);
        LinearLayout list = new LinearLayout(activity);
        list.setOrientation(LinearLayout.VERTICAL);
        int height = (int) (50 * activity.getResources().getDisplayMetrics().density);
        for (int i = 0; i <= menuText.length; i++) {
            final int index = i;
            final String text = i < menuText.length ? menuText[i] : "取消";
            TextView item = new TextView(activity);
            item.setText(text);
            item.setGravity(Gravity.CENTER);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (index < menuText.length && listener != null) listener.onClick(text, index);
                }
            });
            list.addView(item, LinearLayout.LayoutParams.MATCH_PARENT, height);
        }
        dialog.setContentView(list);
    }

    public static BottomMenu show(AppCompatActivity activity, String[] menuText, OnMenuItemClickListener listener) {
        BottomMenu menu = new BottomMenu(activity, menuText, listener);
        menu.dialog.show();
        return menu;
    }
}
