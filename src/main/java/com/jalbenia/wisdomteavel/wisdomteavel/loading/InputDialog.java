/*
 * Shows a dialog where the user picks adult and child counts with plus and minus icons, each count
 * held as text and kept between 0 and 6. The text views are the only state: getAdultInfo and
 * getChildInfo parse them on every call, clamp the value, and switch the matching icons on or off
 * as a side effect. Each click handler reads the count, writes the new text, then reads again so
 * the icons match the new value. Callers seed values with the setters and read the result with the
 * getters once the confirm button's listener fires.
 */
package com.jalbenia.wisdomteavel.wisdomteavel.loading;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalbenia.wisdomteavel.wisdomteavel.R;

public class InputDialog extends Dialog {
    private Context mContext;
    private TextView etAdult;
    private TextView etChild;
    private Button btnSure;
    private ImageView ivAddAdult;
    private ImageView ivReduceAdult;
    private ImageView ivReduceChild;
    private ImageView ivAddChild;
    WindowManager.LayoutParams params;

    public InputDialog(Context context) {
        super(context, R.style.dialog_base);
        this.mContext = context;
        init();
    }

    public void init() {

        View view = LayoutInflater.from(mContext).inflate(R.layout.route_dialog_inout, null, false);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        etAdult = view.findViewById(R.id.et_adult_route);
        etChild = view.findViewById(R.id.et_child_route);
        btnSure = view.findViewById(R.id.btn_sure_dialog_route);
        ivAddAdult = view.findViewById(R.id.iv_add_adult_Route);
        ivReduceAdult = view.findViewById(R.id.iv_reduce_adult_Route);
        ivReduceChild = view.findViewById(R.id.iv_reduce_child_route);
        ivAddChild = view.findViewById(R.id.iv_add_child_Route);

        // Sets the first icon states from the text already in the inflated layout, before any
        // setter runs, so that text must parse as an integer here.
        if (getChildInfo() == 0) {
            ivReduceChild.setEnabled(false);
        }
        if (getChildInfo() == 6) {
            ivAddChild.setEnabled(false);
        }
        if (getAdultInfo() == 0) {
            ivReduceAdult.setEnabled(false);
        }
        if (getAdultInfo() == 6) {
            ivAddAdult.setEnabled(false);
        }

        // Example: with text 5 the read returns 5 and the text becomes 6, then the second read
        // returns 6 and disables the plus icon. Minus is re-enabled first so it works again after
        // the count leaves 0.
        ivAddAdult.setOnClickListener((view1) -> {
            ivReduceAdult.setEnabled(true);
            if (getAdultInfo() < 6) {
                etAdult.setText(String.valueOf(getAdultInfo() + 1));
                if (getAdultInfo() >= 6) {
                    ivAddAdult.setEnabled(false);
                }
            }
        });

        ivAddChild.setOnClickListener((view1) -> {
            ivReduceChild.setEnabled(true);
            if (getChildInfo() < 6) {
                etChild.setText(String.valueOf(getChildInfo() + 1));
                if (getChildInfo() >= 6) {
                    ivAddChild.setEnabled(false);
                }
            }
        });

        // Mirror of the add handler: with text 1 the count becomes 0 and the second read disables
        // minus, while plus is re-enabled because the count is now below 6.
        ivReduceAdult.setOnClickListener((view1) -> {
            ivAddAdult.setEnabled(true);
            if (getAdultInfo() > 0) {
                etAdult.setText(String.valueOf(getAdultInfo() - 1));
                if (getAdultInfo() <= 0) {
                    ivReduceAdult.setEnabled(false);
                }
            }
        });

        ivReduceChild.setOnClickListener((view1) -> {
            ivAddChild.setEnabled(true);
            if (getChildInfo() > 0) {
                etChild.setText(String.valueOf(getChildInfo() - 1));
                if (getChildInfo() <= 0) {
                    ivReduceChild.setEnabled(false);
                }
            }
        });

        setCanceledOnTouchOutside(true);
        setContentView(view);
    }


    /**
     * 读取成人数量（限制在 0 到 6 之间），并更新加减按钮的可用状态
     *
     * @return 成人数量
     */
    public int getAdultInfo() {
        // Each branch parses the text again, so text that is not an integer throws
        // NumberFormatException. Example: text 9 returns 6 and disables plus without changing the
        // shown text.
        if (Integer.parseInt(etAdult.getText().toString()) <= 0) {
            ivReduceAdult.setEnabled(false);
            return 0;
        }
        if (Integer.parseInt(etAdult.getText().toString()) >= 6) {
            ivAddAdult.setEnabled(false);
            return 6;
        }
        ivReduceAdult.setEnabled(true);
        ivAddAdult.setEnabled(true);
        return Integer.parseInt(etAdult.getText().toString());
    }

    /**
     * Clamps the same way as getAdultInfo, but the first branch matches only exactly 0. For counts
     * 1 to 5, both icons are enabled.
     */
    public int getChildInfo() {
        if (Integer.parseInt(etChild.getText().toString()) == 0) {
            ivReduceChild.setEnabled(false);
            return 0;
        }

        if (Integer.parseInt(etChild.getText().toString()) >= 6) {
            ivAddChild.setEnabled(false);
            return 6;
        }
        ivReduceChild.setEnabled(true);
        ivAddChild.setEnabled(true);
        return Integer.parseInt(etChild.getText().toString());
    }

    public void setAdultCountHint(String hint) {
        etAdult.setHint(hint);

    }

    /**
     * Sets the shown text without updating the icons. The value must parse as an integer, and the
     * icon states catch up on the next getter call.
     */
    public void setAdultCount(String adult) {
        etAdult.setText(adult);
    }

    public void setChildCountHint(String hint) {
        etChild.setHint(hint);
    }

    public void setChildCount(String child) {
        etChild.setText(child);
    }

    /**
     * Attaches the confirm listener and returns this for chaining.
     */
    public InputDialog clickListener(View.OnClickListener listener) {
        btnSure.setOnClickListener(listener);

        return this;
    }

}
