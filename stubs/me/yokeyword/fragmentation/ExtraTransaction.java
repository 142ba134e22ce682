// Stand-in for Fragmentation 1.3.x: ExtraTransaction (type only).
package me.yokeyword.fragmentation;

public abstract class ExtraTransaction {
}
