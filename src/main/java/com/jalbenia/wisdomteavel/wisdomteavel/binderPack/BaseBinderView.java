/*
 * Base for one row of a RecyclerView list. A subclass names its layout through getViewId and fills
 * the views in intoView. getViewHolder inflates that layout once and then reuses the same holder,
 * and replacestatus together with isNeedReplace lets the adapter skip rebinding a row that is
 * already filled.
 */
package com.jalbenia.wisdomteavel.wisdomteavel.binderPack;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseViewHolder;

public abstract class BaseBinderView {
    abstract public int getViewId();

    abstract public void intoView(int position, BaseViewHolder holder,Activity activity);

    BaseViewHolder holder;

    /**
     * The adapter sets this to 1 after the first intoView call.
     */
    private int replacestatus = 0; //表示未被替换

    public int getReplacestatus() {
        return replacestatus;
    }

    public void setReplacestatus(int replacestatus) {
        this.replacestatus = replacestatus;
    }

    public Handler getHandler() {
        return handler;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    private Handler handler;

    /**
     * The holder is cached, so later calls return the first holder whatever parent or context they
     * pass.
     */
    public BaseViewHolder getViewHolder(ViewGroup parent,Context context) {
        if (holder == null) {
            View view = LayoutInflater.from(context).inflate(this.getViewId(), parent, false);
            holder = new BaseViewHolder(view);
        }
        return holder;
    }

    /**
     * A subclass overrides this to return true when its row must be refilled on every bind.
     */
    public boolean isNeedReplace() {
        return false;
    }

}
