/*
 * Describes one menu entry by an integer code, an int name value, a path string and an order
 * number. All four are fixed at construction, and it is Serializable.
 */
package com.huawei.hms.audioeditor.ui.bean;

import java.io.Serializable;

public class MenuItemBean implements Serializable {
    private int menuCode;
    private int menuName;
    private String menuPath;
    private int menuOrder;

    public MenuItemBean(int menuCode, int menuName, String menuPath, int menuOrder) {
        this.menuCode = menuCode;
        this.menuName = menuName;
        this.menuPath = menuPath;
        this.menuOrder = menuOrder;
    }

    public int getMenuCode() {
        return menuCode;
    }

    public int getMenuOrder() {
        return menuOrder;
    }

    public int getMenuName() {
        return menuName;
    }

    @Override
    public String toString() {
        // The printed text includes code, name and path but leaves out menuOrder.
        return "MenuItemBean{" +
            "menuCode='" + menuCode + '\'' +
            ", menuName='" + menuName + '\'' +
            ", menuPath='" + menuPath + '\'' +
            '}';
    }
}
