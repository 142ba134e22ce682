/*
 * Supplies rows for a popup list of day labels and marks the label equal to the current selection
 * with a tick image. Callers change the selection through setCurrent. The tick moves only when the
 * rows are drawn again.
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

import java.util.List;

/**
 * 选择线路切换路线适配器
 */

public class PopRouteDayAdapter extends BaseAdapter {

    private List<String> data;
    private Context context;
    /**
     * The selected day label is compared with equals, so it must be set before any row is drawn.
     */
    private String current;

    public PopRouteDayAdapter(Context context, List<String> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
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
        // A new row is inflated on every call and the offered view is ignored, so the holder set
        // as the tag is never read back.
        ViewHolder viewHolder = new ViewHolder();
        view = LayoutInflater.from(context).inflate(R.layout.pop_item_route_day, viewGroup, false);
        viewHolder.image_select = view.findViewById(R.id.image_select);
        viewHolder.tv_day = view.findViewById(R.id.tv_day);
        view.setTag(viewHolder);
        viewHolder.tv_day.setText(data.get(i));
        // INVISIBLE rather than GONE keeps the tick's space, so the labels stay aligned whether or
        // not they are selected.
        viewHolder.image_select.setVisibility(current.equals(data.get(i)) ? View.VISIBLE : View.INVISIBLE);
        return view;
    }

    public String getCurrent() {
        return current;
    }

    public void setCurrent(String current) {
        this.current = current;
    }

    class ViewHolder {
        TextView tv_day;
        ImageView image_select;


    }
}
