/*
 * Feeds a grid of check boxes, one per ScenicBean, each labelled with the bean's name or, when
 * that is empty, its title. The type chosen at construction picks which of the bean's flags drives
 * the check state. That lets one bean list back two grids with separate selections. Rows are
 * recycled through a ViewHolder kept in the view's tag.
 */
package com.jalbenia.wisdomteavel.wisdomteavel.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import com.jalbenia.wisdomteavel.wisdomteavel.R;
import com.jalbenia.wisdomteavel.wisdomteavel.bean.ScenicBean;

import java.util.List;

public class GridScenicAdapter extends BaseAdapter {

    private List<ScenicBean> scenicList;
    private Context mContext;

    /**
     * A value of 1 selects the isCheckedUnlike flag, and any other value selects isChecked.
     */
    private int type=0;

    public GridScenicAdapter(Context mContext, List<ScenicBean> scenicList,int type) {
        this.mContext = mContext;
        this.scenicList = scenicList;
        this.type=type;
    }

    @Override
    public int getCount() {
        // A null list shows as an empty grid rather than failing.
        return scenicList == null ? 0 : scenicList.size();
    }

    @Override
    public ScenicBean getItem(int position) {
        return scenicList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;

        // A row is inflated only when no recycled view is offered. Otherwise the holder stored in
        // the view's tag is reused, so findViewById runs once per row view.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_grid_scenic, null);
            viewHolder.checkBox = convertView.findViewById(R.id.checkbox);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // The name is shown first, and the title is the fallback when the name is null or empty.
        if (TextUtils.isEmpty(scenicList.get(position).getName())){
            viewHolder.checkBox.setText(scenicList.get(position).getTitle());
        }else {
            viewHolder.checkBox.setText(scenicList.get(position).getName());
        }

        // The checked state is set on every bind because a recycled box still holds the state of
        // the bean it showed before.
        if (type!=1){
            viewHolder.checkBox.setChecked(scenicList.get(position).isChecked());
        }else {
            viewHolder.checkBox.setChecked(scenicList.get(position).isCheckedUnlike());
        }


        return convertView;
    }

    public class ViewHolder {
        CheckBox checkBox;
    }
}
