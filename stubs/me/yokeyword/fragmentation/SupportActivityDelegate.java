// Stand-in for Fragmentation 1.3.x: SupportActivityDelegate (adds, shows, hides and replaces fragments, routes Back).
package me.yokeyword.fragmentation;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import java.util.List;

import me.yokeyword.fragmentation.anim.FragmentAnimator;

public class SupportActivityDelegate {
    private final ISupportActivity mSupport;
    private FragmentAnimator mFragmentAnimator;

    public SupportActivityDelegate(ISupportActivity support) {
        mSupport = support;
    }

    private FragmentActivity activity() {
        return (FragmentActivity) mSupport;
    }

    private FragmentManager fm() {
        return activity().getSupportFragmentManager();
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onDestroy() {
    }

    public ExtraTransaction extraTransaction() {
        // Returns an empty transaction, while the library's version has methods that start and pop
        // fragments.
        return new ExtraTransaction() {
        };
    }

    public FragmentAnimator onCreateFragmentAnimator() {
        // Returns an animator with no animations, while the library's default is its vertical
        // animator.
        return new FragmentAnimator();
    }

    public FragmentAnimator getFragmentAnimator() {
        if (mFragmentAnimator == null) mFragmentAnimator = onCreateFragmentAnimator();
        return mFragmentAnimator;
    }

    public void setFragmentAnimator(FragmentAnimator fragmentAnimator) {
        mFragmentAnimator = fragmentAnimator;
    }

    public void loadMultipleRootFragment(int containerId, int showPosition, ISupportFragment... toFragments) {
        FragmentTransaction ft = fm().beginTransaction();
        for (int i = 0; i < toFragments.length; i++) {
            Fragment f = (Fragment) toFragments[i];
            ft.add(containerId, f, f.getClass().getName());
            if (i != showPosition) ft.hide(f);
        }
        ft.commitAllowingStateLoss();
    }

    public void showHideFragment(ISupportFragment showFragment) {
        FragmentTransaction ft = fm().beginTransaction().show((Fragment) showFragment);
        for (Fragment f : fm().getFragments()) if (f != null && f != showFragment && f.getId() == ((Fragment) showFragment).getId()) ft.hide(f);
        ft.commitAllowingStateLoss();
    }

    public void replaceFragment(ISupportFragment toFragment, boolean addToBackStack) {
        Fragment top = topFragment(fm());
        if (top == null) return;
        FragmentTransaction ft = fm().beginTransaction().replace(top.getId(), (Fragment) toFragment, toFragment.getClass().getName());
        if (addToBackStack) ft.addToBackStack(toFragment.getClass().getName());
        ft.commitAllowingStateLoss();
    }

    public void onBackPressed() {
        if (!dispatchBack(fm())) mSupport.onBackPressedSupport();
    }

    public void onBackPressedSupport() {
        // Pops whenever one or more entries remain, while the library pops only when more than one
        // remains and otherwise finishes.
        if (fm().getBackStackEntryCount() > 0) fm().popBackStack();
        else activity().supportFinishAfterTransition();
    }

    private static Fragment topFragment(FragmentManager fm) {
        List<Fragment> list = fm.getFragments();
        for (int i = list.size() - 1; i >= 0; i--) {
            Fragment f = list.get(i);
            if (f != null && f.isAdded() && !f.isHidden() && f.getUserVisibleHint() && f.getId() != 0) return f;
        }
        return null;
    }

    private static boolean dispatchBack(FragmentManager fm) {
        Fragment top = topFragment(fm);
        return top instanceof ISupportFragment
                && (dispatchBack(top.getChildFragmentManager()) || ((ISupportFragment) top).onBackPressedSupport());
    }
}
