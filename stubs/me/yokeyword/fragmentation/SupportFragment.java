// Stand-in for Fragmentation 1.3.x: SupportFragment (lazy init on first visibility, Back hook, requireView).
package me.yokeyword.fragmentation;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

public class SupportFragment extends Fragment implements ISupportFragment {
    private boolean mSupportVisible, mLazyInitDone;
    private Bundle mSavedState;

    public void onLazyInitView(Bundle savedInstanceState) {
    }

    @Override
    public boolean onBackPressedSupport() {
        return false;
    }

    public final View requireView() {
        View view = getView();
        if (view == null) throw new IllegalStateException("Fragment " + this + " did not return a View from onCreateView() or this was called before onCreateView().");
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mSavedState = savedInstanceState;
    }

    @Override
    public void onResume() {
        super.onResume();
        dispatchVisible();
    }

    @Override
    public void onPause() {
        super.onPause();
        setSupportVisible(false);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        dispatchVisible();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        dispatchVisible();
    }

    private void dispatchVisible() {
        Fragment parent = getParentFragment();
        boolean parentVisible = parent == null || (parent instanceof SupportFragment ? ((SupportFragment) parent).mSupportVisible : parent.isVisible());
        setSupportVisible(isResumed() && !isHidden() && getUserVisibleHint() && parentVisible);
    }

    /**
     * Visibility changes trigger only the one-time lazy init, while the library also calls
     * onSupportVisible and onSupportInvisible on each change.
     */
    private void setSupportVisible(boolean visible) {
        if (visible == mSupportVisible) return;
        mSupportVisible = visible;
        if (visible && !mLazyInitDone) {
            mLazyInitDone = true;
            onLazyInitView(mSavedState);
        }
        for (Fragment child : getChildFragmentManager().getFragments())
            if (child instanceof SupportFragment) ((SupportFragment) child).dispatchVisible();
    }
}
