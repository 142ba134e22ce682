/*
 * Shows scenic spots in a RecyclerView, one title per ScenicInfo.DataBean. Taps are reported as
 * the row's position through an OnitemClickListener. The list is the caller's own object, assigned
 * rather than copied, so the caller maps the position back to its own data.
 */
package com.jalbenia.wisdomteavel.wisdomteavel.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalbenia.wisdomteavel.wisdomteavel.R;
import com.jalbenia.wisdomteavel.wisdomteavel.bean.ScenicInfo;

import java.util.List;

public class ScenicsAdapter extends RecyclerView.Adapter<ScenicsAdapter.ViewHolder> {

    Context mContext;
    /**
     * Must be set through setOnitemClickListener before any row is tapped, since the click handler
     * calls it without a null check.
     */
    OnitemClickListener mOnitemClickListener;

     /**
      * This list must not be null, because the item count reads its size.
      */
     List<ScenicInfo.DataBean> dataBeans;

    public ScenicsAdapter(Context mContext,  List<ScenicInfo.DataBean> dataBeans) {
        this.mContext = mContext;
        this.dataBeans = dataBeans;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(mContext).inflate(R.layout.layout_scenic,null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        holder.tv_scenic.setText(dataBeans.get(position).getTitle());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the position captured when the row was bound. If items move without a
                // rebind, this value can be stale.
                mOnitemClickListener.onItemClick(position);
            }
        });

    }

    @Override
    public int getItemCount() {
        return dataBeans.size();
    }

    public void setOnitemClickListener(OnitemClickListener onitemClickListener) {
       this.mOnitemClickListener=onitemClickListener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private  TextView tv_scenic;
        public ViewHolder(View itemView) {
            super(itemView);
            tv_scenic=itemView.findViewById(R.id.tv_scenic);
        }
    }

    /**
     * Callback that receives the position of the tapped row.
     */
    public interface OnitemClickListener{
        void onItemClick(int position);
    }
}
