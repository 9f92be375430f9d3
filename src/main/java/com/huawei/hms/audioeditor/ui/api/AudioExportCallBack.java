package com.huawei.hms.audioeditor.ui.api;

/**
 * The host app's receiver of the editor's export, set through HAEUIManager.setCallback and kept in
 * EditorConfig. Nothing calls it yet: the export screen gives it its members when it hands over
 * the exported file.
 */
public interface AudioExportCallBack {
}
