// Stand-in for BaseRecyclerViewAdapterHelper 2.x: BaseQuickAdapter (item layout, convert, headers/footer, clicks, load animation).
package com.chad.library.adapter.base;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {
    public static final int ALPHAIN = 0x00000001;
    private static final int HEADER_VIEW = 0x00000111, FOOTER_VIEW = 0x00000333;

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface OnItemChildClickListener {
        void onItemChildClick(BaseQuickAdapter adapter, View view, int position);
    }

    protected Context mContext;
    private List<T> mData = new ArrayList<>();
    private final int mLayoutResId;
    private LinearLayout mHeaderLayout, mFooterLayout;
    private OnItemClickListener mOnItemClickListener;
    private OnItemChildClickListener mOnItemChildClickListener;
    private boolean mAnimationEnabled, mFirstOnly = true;
    private int mLastAnimatedPosition = -1;

    public BaseQuickAdapter(int layoutResId) {
        mLayoutResId = layoutResId;
    }

    protected abstract void convert(K helper, T item);

    public void bindToRecyclerView(RecyclerView recyclerView) {
        if (recyclerView == null) return;
        mContext = recyclerView.getContext();
        recyclerView.setAdapter(this);
    }

    public void setNewData(List<T> data) {
        // Copies the given list, whereas the library keeps the caller's list itself; here, later
        // edits to that list are not seen by the adapter.
        mData = data == null ? new ArrayList<T>() : new ArrayList<>(data);
        mLastAnimatedPosition = -1;
        notifyDataSetChanged();
    }

    public void addData(Collection<? extends T> newData) {
        mData.addAll(newData);
        notifyItemRangeInserted(mData.size() - newData.size() + getHeaderLayoutCount(), newData.size());
    }

    public T getItem(int position) {
        return position >= 0 && position < mData.size() ? mData.get(position) : null;
    }

    /**
     * animationType is ignored: every type gives the same 300 ms alpha fade-in, where the library
     * also offers scale and slide animations.
     */
    public void openLoadAnimation(int animationType) {
        mAnimationEnabled = true;
    }

    public void isFirstOnly(boolean firstOnly) {
        mFirstOnly = firstOnly;
    }

    public int addHeaderView(View header, int index) {
        return addHeaderView(header, index, LinearLayout.VERTICAL);
    }

    public int addHeaderView(View header, int index, int orientation) {
        if (mHeaderLayout == null) mHeaderLayout = newBox(header.getContext(), orientation);
        return addToBox(mHeaderLayout, header, index, 0);
    }

    public void removeAllHeaderView() {
        if (getHeaderLayoutCount() == 0) return;
        mHeaderLayout.removeAllViews();
        notifyItemRemoved(0);
    }

    public int addFooterView(View footer) {
        if (mFooterLayout == null) mFooterLayout = newBox(footer.getContext(), LinearLayout.VERTICAL);
        return addToBox(mFooterLayout, footer, -1, getHeaderLayoutCount() + mData.size());
    }

    int getHeaderLayoutCount() {
        return mHeaderLayout == null || mHeaderLayout.getChildCount() == 0 ? 0 : 1;
    }

    private int getFooterLayoutCount() {
        return mFooterLayout == null || mFooterLayout.getChildCount() == 0 ? 0 : 1;
    }

    private LinearLayout newBox(Context context, int orientation) {
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(orientation);
        boolean vertical = orientation == LinearLayout.VERTICAL;
        box.setLayoutParams(new RecyclerView.LayoutParams(vertical ? -1 : -2, vertical ? -2 : -1));
        return box;
    }

    private int addToBox(LinearLayout box, View view, int index, int adapterPosition) {
        boolean wasEmpty = box.getChildCount() == 0;
        if (view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
        if (index < 0 || index > box.getChildCount()) index = box.getChildCount();
        box.addView(view, index);
        if (wasEmpty) notifyItemInserted(adapterPosition);
        return index;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        mOnItemChildClickListener = listener;
    }

    OnItemChildClickListener getOnItemChildClickListener() {
        return mOnItemChildClickListener;
    }

    /**
     * Counts only the header box, the data and the footer box; there is no load-more view or empty
     * view as in the library.
     */
    @Override
    public int getItemCount() {
        return getHeaderLayoutCount() + mData.size() + getFooterLayoutCount();
    }

    @Override
    public int getItemViewType(int position) {
        int headers = getHeaderLayoutCount();
        if (position < headers) return HEADER_VIEW;
        return position - headers < mData.size() ? 0 : FOOTER_VIEW;
    }

    @SuppressWarnings("unchecked")
    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        View view = viewType == HEADER_VIEW ? mHeaderLayout : viewType == FOOTER_VIEW ? mFooterLayout
                : LayoutInflater.from(mContext).inflate(mLayoutResId, parent, false);
        if (view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
        final BaseViewHolder holder = new BaseViewHolder(view);
        holder.adapter = this;
        if (viewType == 0) view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                if (mOnItemClickListener != null && position != RecyclerView.NO_POSITION)
                    mOnItemClickListener.onItemClick(BaseQuickAdapter.this, v, position - getHeaderLayoutCount());
            }
        });
        return (K) holder;
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        if (holder.getItemViewType() == 0) convert(holder, mData.get(position - getHeaderLayoutCount()));
    }

    @Override
    public void onViewAttachedToWindow(K holder) {
        int position = holder.getLayoutPosition();
        if (!mAnimationEnabled || holder.getItemViewType() != 0 || (mFirstOnly && position <= mLastAnimatedPosition)) return;
        ObjectAnimator.ofFloat(holder.itemView, "alpha", 0f, 1f).setDuration(300).start();
        mLastAnimatedPosition = Math.max(mLastAnimatedPosition, position);
    }
}
