package com.huawei.hms.audioeditor.ui.common.widget.tab;

/**
 * One tab of a TabTopLayout: its name, whether it starts selected, and its text colours and
 * sizes (sp) when selected or not, and its padding (px) at the start and end.
 *
 * @param <T> the data the tab stands for
 */
public class TabItem<T> {
    final String name;

    final boolean selected;

    final int selectedColor;

    final int unselectedColor;

    final int selectedTextSize;

    final int unselectedTextSize;

    final int paddingStart;

    final int paddingEnd;

    public TabItem(String name, boolean selected, int selectedColor, int unselectedColor, int selectedTextSize,
        int unselectedTextSize, int paddingStart, int paddingEnd) {
        this.name = name;
        this.selected = selected;
        this.selectedColor = selectedColor;
        this.unselectedColor = unselectedColor;
        this.selectedTextSize = selectedTextSize;
        this.unselectedTextSize = unselectedTextSize;
        this.paddingStart = paddingStart;
        this.paddingEnd = paddingEnd;
    }
}
