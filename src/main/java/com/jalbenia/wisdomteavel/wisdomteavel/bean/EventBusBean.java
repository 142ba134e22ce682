/*
 * Plain holder of three boolean flags, each false until set: whether a face was obtained, whether
 * adding a face succeeded, and whether the permission check succeeded. Nothing links the flags, so
 * a receiver reads each one on its own.
 */
package com.jalbenia.wisdomteavel.wisdomteavel.bean;

public class EventBusBean {
    private boolean isGetFace;
    private boolean addFaceSuccess;
    private boolean permissionSuccess;//校验权限成功

    public boolean isGetFace() {
        return isGetFace;
    }

    public void setGetFace(boolean getFace) {
        isGetFace = getFace;
    }

    public boolean isAddFaceSuccess() {
        return addFaceSuccess;
    }

    public void setAddFaceSuccess(boolean addFaceSuccess) {
        this.addFaceSuccess = addFaceSuccess;
    }

    public boolean isPermissionSuccess() {
        return permissionSuccess;
    }

    public void setPermissionSuccess(boolean permissionSuccess) {
        this.permissionSuccess = permissionSuccess;
    }
}
