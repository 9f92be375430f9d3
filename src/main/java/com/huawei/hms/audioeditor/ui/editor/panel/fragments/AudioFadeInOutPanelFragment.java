package com.huawei.hms.audioeditor.ui.editor.panel.fragments;

// placeholder until the panel is merged
public class AudioFadeInOutPanelFragment extends androidx.fragment.app.Fragment {}
