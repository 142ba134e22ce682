// Stand-in for SmartRefreshLayout 1.0.x: SmartRefreshLayout (pull down to refresh; pull up, or scroll a list to its end, to load more).
package com.scwang.smartrefresh.layout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.support.v4.view.ScrollingView;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.ScrollView;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshInternal;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {
    private static final int IDLE = 0, REFRESHING = 1, LOADING = 2, FINISHING = 3;
    private final int mTouchSlop;
    private RefreshHeader mHeader;
    private RefreshFooter mFooter;
    private View mHeaderView, mFooterView, mScrollable;
    private OnRefreshListener mRefreshListener;
    private OnLoadmoreListener mLoadmoreListener;
    private int mState = IDLE, mSpinner, mDragDir, mReboundDuration = 250;
    private float mDownY;
    private ValueAnimator mAnimator;

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mScrollable = findScrollable(getChildAt(0));
        if (mScrollable instanceof RecyclerView) ((RecyclerView) mScrollable).addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (dy > 0 && mState == IDLE && mLoadmoreListener != null && !recyclerView.canScrollVertically(1)) startLoadmore();
            }
        });
        if (mHeader == null) setRefreshHeader(new ClassicsHeader(getContext()));
        if (mFooter == null) setRefreshFooter(new ClassicsFooter(getContext()));
    }

    private static View findScrollable(View view) {
        if (view instanceof ScrollingView || view instanceof AbsListView || view instanceof ScrollView || view instanceof WebView) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = findScrollable(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    public void setRefreshHeader(RefreshHeader header) {
        if (mHeaderView != null) removeView(mHeaderView);
        mHeader = header;
        addView(mHeaderView = (View) header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setRefreshFooter(RefreshFooter footer) {
        if (mFooterView != null) removeView(mFooterView);
        mFooter = footer;
        addView(mFooterView = (View) footer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
    }

    public void setOnLoadmoreListener(OnLoadmoreListener listener) {
        mLoadmoreListener = listener;
    }

    public void setReboundDuration(int duration) {
        mReboundDuration = duration;
    }

    public void setEnableNestedScroll(boolean enabled) {
        setNestedScrollingEnabled(enabled);
    }

    /**
     * Finishes with no delay, while the library's no-argument finishRefresh waits until the
     * refresh has shown for about one second.
     */
    @Override
    public void finishRefresh() {
        finish(REFRESHING, mHeader, 0);
    }

    /**
     * Delay 0 here, unlike the library, which pads the no-argument call so that loading shows for
     * about one second.
     */
    public void finishLoadmore() {
        finishLoadmore(0);
    }

    @Override
    public void finishLoadmore(int delayed) {
        finish(LOADING, mFooter, delayed);
    }

    private void finish(final int state, final RefreshInternal part, int delayed) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mState != state) return;
                mState = FINISHING;
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mState = IDLE;
                        animateSpinner(0);
                    }
                }, part.onFinish(SmartRefreshLayout.this, true));
            }
        }, delayed);
    }

    private void startRefresh() {
        mState = REFRESHING;
        animateSpinner(mHeaderView.getHeight());
        mHeader.onStartAnimator(this, mHeaderView.getHeight(), mHeaderView.getHeight());
        mRefreshListener.onRefresh(this);
    }

    private void startLoadmore() {
        mState = LOADING;
        animateSpinner(-mFooterView.getHeight());
        mFooter.onStartAnimator(this, mFooterView.getHeight(), mFooterView.getHeight());
        mLoadmoreListener.onLoadmore(this);
    }

    private void animateSpinner(int target) {
        if (mAnimator != null) mAnimator.cancel();
        mAnimator = ValueAnimator.ofInt(mSpinner, target).setDuration(mReboundDuration);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                moveSpinner((Integer) animation.getAnimatedValue());
            }
        });
        mAnimator.start();
    }

    private void moveSpinner(int spinner) {
        mSpinner = spinner;
        for (int i = 0; i < getChildCount(); i++) getChildAt(i).setTranslationY(spinner);
    }

    private boolean canScroll(int direction) {
        View view = mScrollable != null ? mScrollable : getChildAt(0);
        return view != null && view.canScrollVertically(direction);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        int action = e.getActionMasked();
        float dy = e.getY() - mDownY;
        if (action == MotionEvent.ACTION_DOWN) {
            mDownY = e.getY();
            mDragDir = 0;
        } else if (action == MotionEvent.ACTION_MOVE && mDragDir == 0 && mState == IDLE) {
            if (dy > 0 ? canScroll(-1) : canScroll(1)) mDownY = e.getY();
            else if (Math.abs(dy) > mTouchSlop && (dy > 0 ? mRefreshListener != null : mLoadmoreListener != null)) {
                mDragDir = dy > 0 ? 1 : -1;
                mDownY = e.getY();
                dy = 0;
                if (mAnimator != null) mAnimator.cancel();
                MotionEvent cancel = MotionEvent.obtain(e);
                cancel.setAction(MotionEvent.ACTION_CANCEL);
                super.dispatchTouchEvent(cancel);
                cancel.recycle();
            }
        }
        if (mDragDir == 0) return super.dispatchTouchEvent(e);
        if (action == MotionEvent.ACTION_MOVE) {
            // A linear half of the finger travel, where the library applies a damping curve that
            // slows the pull as it grows.
            int spinner = mDragDir > 0 ? Math.max(0, (int) (dy / 2)) : Math.min(0, (int) (dy / 2));
            moveSpinner(spinner);
            if (mDragDir > 0) mHeader.onPullingDown(spinner / (float) Math.max(1, mHeaderView.getHeight()), spinner, mHeaderView.getHeight(), mHeaderView.getHeight());
            else mFooter.onPullingUp(-spinner / (float) Math.max(1, mFooterView.getHeight()), -spinner, mFooterView.getHeight(), mFooterView.getHeight());
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            if (mDragDir > 0 && mSpinner >= mHeaderView.getHeight()) startRefresh();
            else if (mDragDir < 0 && -mSpinner >= mFooterView.getHeight()) startLoadmore();
            else animateSpinner(0);
            mDragDir = 0;
        }
        return true;
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        View content = null;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            boolean edge = child == mHeaderView || child == mFooterView;
            measureChild(child, widthSpec, edge ? MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED) : heightSpec);
            if (!edge && content == null) content = child;
        }
        setMeasuredDimension(resolveSize(content == null ? 0 : content.getMeasuredWidth(), widthSpec),
                resolveSize(content == null ? 0 : content.getMeasuredHeight(), heightSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l, height = b - t;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int h = child.getMeasuredHeight();
            if (child == mHeaderView) child.layout(0, -h, width, 0);
            else if (child == mFooterView) child.layout(0, height, width, height + h);
            else child.layout(0, 0, child.getMeasuredWidth(), h);
        }
    }
}
