// Stand-in for Fragmentation 1.3.x: ISupportFragment.
package me.yokeyword.fragmentation;

public interface ISupportFragment {
    boolean onBackPressedSupport();
}
