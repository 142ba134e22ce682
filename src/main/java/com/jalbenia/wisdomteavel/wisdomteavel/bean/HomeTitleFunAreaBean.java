/*
 * Describes one entry as an image resource id and a text label, plus a way of acting on it: an
 * Intent, a click listener, or a web URL with an optional page title. Each constructor fills only
 * its own kind of action and leaves the other fields null, so code that reads an entry can tell
 * which action applies by checking which getter returns a non-null value.
 */
package com.jalbenia.wisdomteavel.wisdomteavel.bean;

import android.content.Intent;
import android.view.View;

public class HomeTitleFunAreaBean {
    View.OnClickListener clickListener;

    public View.OnClickListener getClickListener() {
        return clickListener;
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    int imgid;
    String text;
    Intent intent;

    public String getWebTitle() {
        return webTitle;
    }

    public void setWebTitle(String webTitle) {
        this.webTitle = webTitle;
    }

    String toWebUrl;
    String webTitle;

    public HomeTitleFunAreaBean(int imgid, String text, Intent intent) {
        this.imgid = imgid;
        this.text = text;
        this.intent = intent;
    }

    /**
     * Listener form: intent and toWebUrl stay null.
     */
    public HomeTitleFunAreaBean(int imgid, String text, View.OnClickListener listener) {
        this.imgid = imgid;
        this.text = text;
        this.clickListener = listener;
    }

    /**
     * URL form without a title: getWebTitle returns null for entries built here.
     */
    public HomeTitleFunAreaBean(int imgid, String text, String toWebUrl) {
        this.imgid = imgid;
        this.text = text;
        this.toWebUrl = toWebUrl;
    }

    public HomeTitleFunAreaBean(int imgid, String text, String toWebUrl, String webTitle) {
        this.imgid = imgid;
        this.text = text;
        this.toWebUrl = toWebUrl;
        this.webTitle = webTitle;
    }

    /**
     * No action field is set, only imgid and text.
     */
    public HomeTitleFunAreaBean(int imgid, String text) {
        this.imgid = imgid;
        this.text = text;
    }

    /**
     * Empty entry: imgid is 0 and all reference fields are null until the setters run.
     */
    public HomeTitleFunAreaBean() {

    }

    public int getImgid() {
        return imgid;
    }

    public void setImgid(int imgid) {
        this.imgid = imgid;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public Intent getIntent() {
        return intent;
    }

    public void setIntent(Intent intent) {
        this.intent = intent;
    }

    public String getToWebUrl() {
        return toWebUrl;
    }

    public void setToWebUrl(String toWebUrl) {
        this.toWebUrl = toWebUrl;
    }
}
