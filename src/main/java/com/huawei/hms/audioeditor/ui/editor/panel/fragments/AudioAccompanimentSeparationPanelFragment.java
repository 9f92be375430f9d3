package com.huawei.hms.audioeditor.ui.editor.panel.fragments;

// placeholder until the panel is merged
public class AudioAccompanimentSeparationPanelFragment extends androidx.fragment.app.Fragment {}
