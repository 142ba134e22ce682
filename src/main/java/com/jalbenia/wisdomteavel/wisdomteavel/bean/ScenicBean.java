/*
 * One selectable scenic spot or theme; id, name and title come from JSON and are read-only here.
 */
package com.jalbenia.wisdomteavel.wisdomteavel.bean;

/**
 * 路线定制可选的景点或主题；两个选中标记只在本地使用
 */
public class ScenicBean {
    private String id;
    private String name;
    private String title;
    /**
     * Only these two flags have setters. Both start false and are independent, so nothing here
     * stops both being true at once.
     */
    private boolean checked;
    private boolean checkedUnlike;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isCheckedUnlike() {
        return checkedUnlike;
    }

    public void setCheckedUnlike(boolean checkedUnlike) {
        this.checkedUnlike = checkedUnlike;
    }
}
