/*
 * Builds a centered, untitled dialog from the volunteer-commit layout that cannot be dismissed by
 * touching outside it. Its one button is wired through clickListener, and the constructor does all
 * setup, so the button exists before any listener is attached.
 */
package com.jalbenia.wisdomteavel.wisdomteavel.loading;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.jalbenia.wisdomteavel.wisdomteavel.R;

public class CommitDialog extends Dialog {
    private Context mContext;
    private Button btnSure;
    WindowManager.LayoutParams params;

    public CommitDialog(Context context) {
        super(context, R.style.dialog_base);
        this.mContext = context;
        init();
    }

    public void init() {
        params = getWindow().getAttributes();

        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_volunteer_commit_layout, null, false);
        // Requested before setContentView, because Android rejects window features once content
        // has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        btnSure = view.findViewById(R.id.btn_report_volunteer);

        params.gravity = Gravity.CENTER;   //此处可以设置dialog显示的位置

        setCanceledOnTouchOutside(false);  //用户不能通过点击对话框之外取消对话框显示
        setContentView(view);
    }


    /**
     * Returns this so the call can be chained onto the constructor.
     */
    public CommitDialog clickListener(View.OnClickListener listener) {
        btnSure.setOnClickListener(listener);
        return this;
    }
}
