package com.huawei.hms.audioeditor.ui.editor.panel.fragments;

// placeholder until the panel is merged (the first-commit panel is not built yet; drop this directory then)
public class AudioSpaceRenderPanelFragment extends androidx.fragment.app.Fragment {}
