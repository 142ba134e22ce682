// Stand-in for Fragmentation 1.3.x: ISupportActivity.
package me.yokeyword.fragmentation;

public interface ISupportActivity {
    SupportActivityDelegate getSupportDelegate();

    void onBackPressedSupport();
}
