package com.huawei.hms.audioeditor.ui.editor.panel.fragments;

// placeholder until the panel is merged
public class AudioVolumePanelFragment extends androidx.fragment.app.Fragment {}
