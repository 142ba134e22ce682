/*
 * A loading dialog built in code: an image above an optional white message, in a centered vertical
 * layout on a transparent, lightly dimmed window. The setters return this for chaining. tweenAnim
 * loads the animation, which runs only while the dialog is showing: it starts in onStart and is
 * cleared in onStop.
 */
package com.jalbenia.wisdomteavel.wisdomteavel.weight;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 加载中对话框: an image spinning with a tween animation and an optional message.
 */
public class MyDialog extends Dialog {

    private final ImageView image;
    private final TextView text;
    private Animation animation;

    public MyDialog(Context context) {
        super(context);
        // Must come before setContentView, because window features cannot be requested after
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        // Converts 16 dp to pixels; at density 3.0 that is 48 px.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        layout.setPadding(pad, pad, pad, pad);
        image = new ImageView(context);
        text = new TextView(context);
        text.setTextColor(Color.WHITE);
        // Hidden until message gives it text, so the dialog shows only the image by default.
        text.setVisibility(TextView.GONE);
        layout.addView(image);
        layout.addView(text);
        setContentView(layout);
        if (getWindow() != null) {
            // The transparent background leaves only the layout visible. A dim of 0.2 darkens the
            // screen behind lightly.
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            getWindow().setDimAmount(0.2f);
        }
    }

    public MyDialog tweenAnim(int drawableRes, int animRes) {
        image.setImageResource(drawableRes);
        // Calling this again replaces the animation used the next time the dialog is shown.
        animation = AnimationUtils.loadAnimation(getContext(), animRes);
        return this;
    }

    public MyDialog outsideCancelable(boolean cancelable) {
        setCanceledOnTouchOutside(cancelable);
        return this;
    }

    public MyDialog cancelable(boolean cancelable) {
        setCancelable(cancelable);
        return this;
    }

    public MyDialog message(CharSequence message) {
        text.setText(message);
        // null or empty text hides the view so it takes no space.
        text.setVisibility(message == null || message.length() == 0 ? TextView.GONE : TextView.VISIBLE);
        return this;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Without tweenAnim the image does not move.
        if (animation != null) image.startAnimation(animation);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops the animation while hidden, and the next onStart runs it again.
        image.clearAnimation();
    }
}
