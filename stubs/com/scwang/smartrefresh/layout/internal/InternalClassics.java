// Stand-in for SmartRefreshLayout 1.0.x: shared body of ClassicsHeader/ClassicsFooter (a state text line).
package com.scwang.smartrefresh.layout.internal;

import android.content.Context;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

@SuppressWarnings("unchecked")
public class InternalClassics<T extends InternalClassics> extends RelativeLayout {
    protected final TextView mTitleText;
    private final String[] mTexts;
    private int mFinishDuration = 500;

    protected InternalClassics(Context context, String... texts) {
        super(context);
        mTexts = texts;
        mTitleText = new TextView(context);
        mTitleText.setText(texts[0]);
        mTitleText.setGravity(Gravity.CENTER);
        setMinimumHeight((int) (60 * getResources().getDisplayMetrics().density));
        addView(mTitleText, new LayoutParams(-2, -2));
        ((LayoutParams) mTitleText.getLayoutParams()).addRule(CENTER_IN_PARENT);
    }

    protected void onPulling(float percent) {
        // Picks the release text once percent reaches 1, while the library switches its texts on
        // refresh-state changes.
        mTitleText.setText(mTexts[percent >= 1 ? 1 : 0]);
    }

    public void onStartAnimator(RefreshLayout layout, int height, int extendHeight) {
        mTitleText.setText(mTexts[2]);
    }

    public int onFinish(RefreshLayout layout, boolean success) {
        // Ignores success, while the library shows a failure text when success is false.
        mTitleText.setText(mTexts[3]);
        return mFinishDuration;
    }

    public T setPrimaryColor(int primaryColor) {
        setBackgroundColor(primaryColor);
        return (T) this;
    }

    public T setAccentColor(int accentColor) {
        mTitleText.setTextColor(accentColor);
        return (T) this;
    }

    public T setFinishDuration(int delay) {
        mFinishDuration = delay;
        return (T) this;
    }
}
