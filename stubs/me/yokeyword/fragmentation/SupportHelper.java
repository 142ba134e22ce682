// Stand-in for Fragmentation 1.3.x: SupportHelper.
package me.yokeyword.fragmentation;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

public class SupportHelper {
    @SuppressWarnings("unchecked")
    public static <T extends ISupportFragment> T findFragment(FragmentManager fragmentManager, Class<T> fragmentClass) {
        Fragment fragment = fragmentManager.findFragmentByTag(fragmentClass.getName());
        if (fragmentClass.isInstance(fragment)) return (T) fragment;
        for (Fragment f : fragmentManager.getFragments()) if (f != null && f.getClass() == fragmentClass) return (T) f;
        return null;
    }
}
