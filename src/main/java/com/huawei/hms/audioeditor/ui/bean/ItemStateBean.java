/*
 * Pairs a label and an index with a checked flag that can change; the no-argument constructor
 * leaves the label null, the index 0 and checked false.
 */
package com.huawei.hms.audioeditor.ui.bean;

public class ItemStateBean {

    private int index;
    private String label;
    private boolean checked;

    public ItemStateBean() {
    }

    public ItemStateBean(String label, int index) {
        this.index = index;
        this.label = label;
    }

    public String getLabel() {
        return label;
    }

    public int getIndex() {
        return index;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
