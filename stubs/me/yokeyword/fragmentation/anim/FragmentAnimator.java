// Stand-in for Fragmentation 1.3.x: FragmentAnimator (type only).
package me.yokeyword.fragmentation.anim;

public class FragmentAnimator {
}
