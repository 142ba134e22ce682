// Stand-in for Fragmentation 1.3.x: SupportActivity (fragment operations go through getSupportDelegate()).
package me.yokeyword.fragmentation;

import android.support.v7.app.AppCompatActivity;

import me.yokeyword.fragmentation.anim.FragmentAnimator;

/**
 * No activity lifecycle call reaches the delegate, while the library's SupportActivity passes its
 * onCreate and onDestroy to it.
 */
public class SupportActivity extends AppCompatActivity implements ISupportActivity {
    private SupportActivityDelegate mDelegate;

    @Override
    public SupportActivityDelegate getSupportDelegate() {
        if (mDelegate == null) mDelegate = new SupportActivityDelegate(this);
        return mDelegate;
    }

    public ExtraTransaction extraTransaction() {
        return getSupportDelegate().extraTransaction();
    }

    public FragmentAnimator getFragmentAnimator() {
        return getSupportDelegate().getFragmentAnimator();
    }

    public void setFragmentAnimator(FragmentAnimator fragmentAnimator) {
        getSupportDelegate().setFragmentAnimator(fragmentAnimator);
    }

    public FragmentAnimator onCreateFragmentAnimator() {
        return getSupportDelegate().onCreateFragmentAnimator();
    }

    @Override
    public void onBackPressed() {
        getSupportDelegate().onBackPressed();
    }

    @Override
    public void onBackPressedSupport() {
        getSupportDelegate().onBackPressedSupport();
    }

    public void loadMultipleRootFragment(int containerId, int showPosition, ISupportFragment... toFragments) {
        getSupportDelegate().loadMultipleRootFragment(containerId, showPosition, toFragments);
    }

    public void showHideFragment(ISupportFragment showFragment) {
        getSupportDelegate().showHideFragment(showFragment);
    }

    public <T extends ISupportFragment> T findFragment(Class<T> fragmentClass) {
        return SupportHelper.findFragment(getSupportFragmentManager(), fragmentClass);
    }
}
