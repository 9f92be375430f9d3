/*
 * Shows the page reached after an export, with a horizontal row of share options and a button that
 * leaves the export flow. initView builds the labels from four string resources and hands them,
 * together with the icon array, to the shared export adapter. onCreate reads the exported file
 * path from the fragment arguments under the key "musicPath". The home button finishes the hosting
 * activity rather than navigating within it.
 */
package com.huawei.hms.audioeditor.ui.editor.export.fragments;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.hms.audioeditor.ui.R;
import com.huawei.hms.audioeditor.ui.common.BaseFragment;
import com.huawei.hms.audioeditor.ui.common.listener.OnClickRepeatedListener;
import com.huawei.hms.audioeditor.ui.editor.export.adapter.AudioExportRecyclerViewAdapter;
import com.huawei.hms.audioeditor.ui.effect.UiHelper;

/**
 * 用于显示分享的页面界面
 *
 */
@SuppressLint("LongLogTag")
public class AudioExportShareFragment extends BaseFragment {

    private TextView homeButton;

    private RecyclerView recyclerView;

    private AudioExportRecyclerViewAdapter adapter;

    private String musicPath;

    private String[] shareTexts;

    private int[] shareIcons;

    /**
     * Finishing the activity closes the whole export screen, not just this fragment.
     */
    private void onHomeClicked(View view){
        activity.finish();
    }

    @Override
    protected void initView(View view) {
        homeButton = view.findViewById(R.id.to_home_audio_export_share);

        recyclerView = view.findViewById(R.id.recycler_view_audio_export_share);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        // The options scroll sideways, in a single row.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);

        shareTexts = new String[]{
                context.getResources().getString(R.string.audio_export_share_text1),
                context.getResources().getString(R.string.audio_export_share_text2),
                context.getResources().getString(R.string.audio_export_share_text3),
                context.getResources().getString(R.string.audio_export_share_text4)
        };
        // The adapter's row count follows this array's length, so each icon added here shows one
        // row paired with the label at the same index.
        shareIcons = new int[]{

        };
        adapter = new AudioExportRecyclerViewAdapter(context, shareTexts, shareIcons);
        recyclerView.setAdapter(adapter);

        homeButton.setOnClickListener(new OnClickRepeatedListener(this::onHomeClicked));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_audio_export_share;
    }

    @Override
    protected void initListeners() {
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initUi() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are optional; when none are passed, musicPath stays null.
        if (getArguments() != null) {
            musicPath = getArguments().getString("musicPath");
            UiHelper.newStringBuilder("onCreate: musicPath==").append(musicPath);

        }
    }
}
