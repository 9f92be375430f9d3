package com.huawei.hms.audioeditor.ui.editor.panel.fragments;

// placeholder until the panel is merged
public class AudioVoiceChangeFragment extends androidx.fragment.app.Fragment {}
