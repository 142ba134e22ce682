/*
 * Supplies rows for a popup of fixed string options. The option whose index equals sortType gets a
 * marker icon and the highlight colour, and the rest get the unselected colour. The selected index
 * is set only at construction and has no setter.
 */
package com.jalbenia.wisdomteavel.wisdomteavel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalbenia.wisdomteavel.wisdomteavel.R;

/**
 * 线路路线切换的选择适配器
 *
 */

public class PopWindowAdapter extends BaseAdapter {

    private String[] data;
    private Context context;
    //当前选中项的下标
    private int sortType;

    public PopWindowAdapter(Context context, String[] data, int sortType) {
        this.context = context;
        this.data = data;
        this.sortType = sortType;
    }

    /**
     * This constructor leaves sortType at its default of 0, so the first option shows as selected.
     */
    public PopWindowAdapter(Context context, String[] data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        // data must not be null, since the count is its length.
        return data.length;
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder = new ViewHolder();
        // Each call inflates a new row and ignores the recycled view, so no state carries over
        // between options.
        view = LayoutInflater.from(context).inflate(R.layout.item_pop_layout, viewGroup, false);
        viewHolder.tv = view.findViewById(R.id.tv_pop_item);
        viewHolder.iv = view.findViewById(R.id.iv_pop_instru_item);
        // For example, with sortType 2 and three options, only the third row gets the icon and the
        // highlight colour.
        if (i == sortType) {
            viewHolder.iv.setVisibility(View.VISIBLE);
            viewHolder.tv.setTextColor(context.getResources().getColor(R.color.color_ar_status));
        } else {
            viewHolder.tv.setTextColor(context.getResources().getColor(R.color.color_unsle_status));
        }
        view.setTag(viewHolder);
        viewHolder.tv.setText(data[i]);
        return view;
    }

    class ViewHolder {
        TextView tv;
        ImageView iv;

    }
}
