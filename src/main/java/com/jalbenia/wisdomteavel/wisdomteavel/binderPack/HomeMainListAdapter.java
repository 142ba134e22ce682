/*
 * RecyclerView adapter in which each item is its own BaseBinderView. The view type equals the
 * position, so onCreateViewHolder asks that item for its cached holder. onBindViewHolder fills a
 * row only on its first bind or when the item asks to be replaced, and gives the adapter's Handler
 * to any item that has none.
 */
package com.jalbenia.wisdomteavel.wisdomteavel.binderPack;

import android.app.Activity;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class HomeMainListAdapter extends RecyclerView.Adapter<BaseViewHolder> {
Activity activity;

    List<BaseBinderView> list;

   Handler handler;

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is the position (see getItemViewType), so list.get(viewType) is the item for
        // this row.
        return list.get(viewType).getViewHolder(parent,activity);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
// Example: a banner item bound once has status 1 and isNeedReplace false, so scrolling back to it
// skips intoView and its views keep their contents.
if (list.get(position).getReplacestatus()==0||list.get(position).isNeedReplace()) {
    list.get(position).setReplacestatus(1);
    list.get(position).intoView(position, holder, activity);
    if (null == list.get(position).getHandler()) {
        list.get(position).setHandler(handler);
    }
}
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        if (null != list)
            return list.size();
        else return 0;
    }
    @Override
    public int getItemViewType(int position) {
        return position;
    }

public void upDate(List<BaseBinderView> list){
    // Clears and refills the list instance the adapter already holds. Nothing here notifies the
    // RecyclerView, so the caller has to trigger the refresh.
    this.list.clear();
this.list.addAll(list);
}

    public HomeMainListAdapter(Activity activity, List<BaseBinderView> list, Handler handler) {
        this.activity = activity;
        this.list = list;
        this.handler = handler;
    }

}
