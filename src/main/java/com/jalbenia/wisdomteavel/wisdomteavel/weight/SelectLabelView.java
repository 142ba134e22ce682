/*
 * A horizontal row of fixed-width text labels, where tapping one makes it the only selected index.
 * selectIndexs holds the chosen positions, and refresh repaints every child from it, swapping the
 * two colors on selected labels. setLabels rebuilds the children and clears the selection unless
 * saveReloadSelectIndex is on.
 */
package com.jalbenia.wisdomteavel.wisdomteavel.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of single-choice labels (the route screen's day chips); the picked index is kept in getSelectIndexList().
 */
public class SelectLabelView extends LinearLayout {
    /**
     * Holds child positions. A tap leaves exactly one, but setSelectIndexs can store several.
     */
    private List<Integer> selectIndexs = new ArrayList<>();
    private boolean saveReloadSelectIndex;
    private int selectedColor, normalColor;
    private final int itemwidth;

    public SelectLabelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // Converts 56 dp to pixels, for example 168 px at density 3.0.
        itemwidth = (int) (56 * getResources().getDisplayMetrics().density);
    }

    public void setSelectIndexs(List<Integer> indexs) {
        // Copies the list, so later changes to the caller's list do not reach the view.
        selectIndexs = new ArrayList<>(indexs);
        refresh();
    }

    /** Keeps the picked labels when the labels are set again. */
    public void setSaveReloadSelectIndex(boolean save) {
        saveReloadSelectIndex = save;
    }

    public void setLabels(String[] labels) {
        removeAllViews();
        // When saving is on, old indexes are kept. Those beyond the new label count match no child
        // and paint nothing.
        if (!saveReloadSelectIndex) selectIndexs.clear();
        for (int i = 0; i < labels.length; i++) {
            final int index = i;
            TextView label = new TextView(getContext());
            label.setText(labels[i]);
            label.setGravity(Gravity.CENTER);
            label.setOnClickListener(v -> {
                // Clearing first keeps a single choice, and tapping the selected label leaves it
                // selected.
                selectIndexs.clear();
                selectIndexs.add(index);
                refresh();
            });
            // Each label has a fixed width and full height; the row itself does not scroll.
            addView(label, new LayoutParams(itemwidth, LayoutParams.MATCH_PARENT));
        }
        refresh();
    }

    public void setSelectBackground(int selectedColor, int normalColor) {
        this.selectedColor = selectedColor;
        this.normalColor = normalColor;
        refresh();
    }

    public int getItemwidth() {
        return itemwidth;
    }

    public List<Integer> getSelectIndexList() {
        // Returns the live list. Callers see later taps, and changes they make take effect at the
        // next refresh.
        return selectIndexs;
    }

    private void refresh() {
        for (int i = 0; i < getChildCount(); i++) {
            boolean selected = selectIndexs.contains(i);
            TextView label = (TextView) getChildAt(i);
            // Selected labels use the selected color as background and the normal color as text,
            // and unselected labels the reverse. Both colors are 0 until setSelectBackground is
            // called.
            label.setBackgroundColor(selected ? selectedColor : normalColor);
            label.setTextColor(selected ? normalColor : selectedColor);
        }
    }
}
