package com.huawei.hms.audioeditor.ui.common.widget.tab;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of text tabs that scrolls sideways; one is selected at a time and the listeners hear of
 * every change of selection.
 */
public class TabTopLayout extends HorizontalScrollView {
    private final LinearLayout row;

    private final List<TabItem<?>> items = new ArrayList<>();

    private final List<OnTabSelectedListener> listeners = new ArrayList<>();

    private TabItem<?> selectedItem;

    public TabTopLayout(Context context) {
        this(context, null);
    }

    public TabTopLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        addView(row, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Shows these tabs in place of the old ones; the first one marked selected is selected.
     */
    public void setTabItems(List<TabItem<?>> tabItems) {
        items.clear();
        items.addAll(tabItems);
        row.removeAllViews();
        selectedItem = null;
        for (TabItem<?> item : items) {
            TextView tab = new TextView(getContext());
            tab.setText(item.name);
            tab.setGravity(Gravity.CENTER);
            tab.setPaddingRelative(item.paddingStart, 0, item.paddingEnd, 0);
            tab.setOnClickListener(v -> selectTab(item));
            row.addView(tab, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
            if (item.selected && selectedItem == null) {
                selectedItem = item;
            }
        }
        refreshTabs();
    }

    /**
     * Selects the tab and tells the listeners, unless it is selected already.
     */
    public void selectTab(TabItem<?> tabItem) {
        int position = items.indexOf(tabItem);
        if (position < 0 || tabItem == selectedItem) {
            return;
        }
        TabItem<?> previous = selectedItem;
        selectedItem = tabItem;
        refreshTabs();
        smoothScrollTo(row.getChildAt(position).getLeft(), 0);
        for (OnTabSelectedListener listener : listeners) {
            listener.onTabSelected(position, tabItem, previous);
        }
    }

    public void addOnTabSelectedListener(OnTabSelectedListener listener) {
        listeners.add(listener);
    }

    private void refreshTabs() {
        for (int i = 0; i < items.size(); i++) {
            TabItem<?> item = items.get(i);
            TextView tab = (TextView) row.getChildAt(i);
            boolean selected = item == selectedItem;
            tab.setTextColor(selected ? item.selectedColor : item.unselectedColor);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, selected ? item.selectedTextSize : item.unselectedTextSize);
            tab.setSelected(selected);
        }
    }

    /**
     * A tab was selected: its position, it, and the tab selected before (null for none).
     */
    public interface OnTabSelectedListener {
        void onTabSelected(int position, TabItem<?> tabItem, TabItem<?> previousItem);
    }
}
