/*
 * Holds a single selected flag, false by default and changed only through setSelect.
 */
package com.jalbenia.wisdomteavel.wisdomteavel.bean;

public class SelectRouteLikeBean {
    boolean select;

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
