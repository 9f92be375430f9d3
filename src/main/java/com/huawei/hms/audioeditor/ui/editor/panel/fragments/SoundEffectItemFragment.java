/*
 * Shows one column of a materials panel and lets the user pick a material from it. The page reads
 * the column's ids from its arguments, asks its own SearchMaterialsViewModel for page 0 of that
 * column, and copies the results into contents, the list its adapter draws. A tap on a material
 * with status 2 chooses it at once. Any other tap marks the row as downloading, fetches a download
 * URL and downloads the material; on success, the material is chosen through the
 * ParentMaterialsViewModel owned by the parent fragment. Failures clear the row's downloading
 * mark.
 */
package com.huawei.hms.audioeditor.ui.editor.panel.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.hms.audioeditor.sdk.materials.bean.MaterialsCutContent;
import com.huawei.hms.audioeditor.sdk.materials.network.MaterialsCallBack;
import com.huawei.hms.audioeditor.sdk.materials.network.response.MaterialsDownLoadUrlResp;
import com.huawei.hms.audioeditor.ui.R;
import com.huawei.hms.audioeditor.ui.common.bean.MaterialDownloadState;
import com.huawei.hms.audioeditor.ui.editor.panel.adapter.SoundEffectAdapter;
import com.huawei.hms.audioeditor.ui.effect.ParentMaterialsViewModel;
import com.huawei.hms.audioeditor.ui.effect.SearchMaterialsViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * One column of a materials panel (a page of its pager): the column's materials; a tap downloads
 * the material if needed and then chooses it, through the panel's ParentMaterialsViewModel.
 */
public class SoundEffectItemFragment extends Fragment implements SoundEffectAdapter.OnItemClickListener {
    private final List<MaterialsCutContent> contents = new ArrayList<>();

    private SoundEffectAdapter adapter;

    private ParentMaterialsViewModel parentViewModel;

    private SearchMaterialsViewModel materialsViewModel;

    /**
     * The column is passed through arguments, so a page that the pager recreates still knows its
     * column. Only the two ids are read back.
     */
    static SoundEffectItemFragment newInstance(MaterialsCutContent column) {
        Bundle arguments = new Bundle();
        arguments.putString("columnId", column.getContentId());
        arguments.putString("columnName", column.getContentName());
        arguments.putString("materialMenuId", column.getMaterialMenuId());
        SoundEffectItemFragment fragment = new SoundEffectItemFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
        @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.audio_fragment_sound_effect_page, container, false);
        RecyclerView recyclerView = view.findViewById(R.id.pager_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter draws contents directly, so every change to that list is followed by a
        // notify call.
        adapter = new SoundEffectAdapter(getContext(), contents, R.layout.audio_adapter_sound_effect_item);
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
        // This view model is scoped to the parent panel, so all pages share one choice. The search
        // view model is scoped to each page, so each column keeps its own results.
        parentViewModel = new ViewModelProvider(requireParentFragment()).get(ParentMaterialsViewModel.class);
        materialsViewModel = new ViewModelProvider(this).get(SearchMaterialsViewModel.class);
        materialsViewModel.getSearchResults().observe(getViewLifecycleOwner(), list -> {
            // Each result list replaces the contents instead of being appended to them.
            contents.clear();
            contents.addAll(list);
            adapter.notifyDataSetChanged();
        });
        materialsViewModel.getDownloadSuccess().observe(getViewLifecycleOwner(), this::onDownloaded);
        materialsViewModel.getDownloadFail().observe(getViewLifecycleOwner(), state -> {
            // A failed download clears the row's mark and resets its status to 0, so the next tap
            // tries again.
            adapter.removeDownloadMaterial(state.getContentId());
            state.getContent().setStatus(0);
            adapter.notifyItemChanged(state.getPosition());
        });
        // Only the column id and menu id go into the query object.
        MaterialsCutContent column = new MaterialsCutContent();
        column.setContentId(requireArguments().getString("columnId"));
        column.setMaterialMenuId(requireArguments().getString("materialMenuId"));
        materialsViewModel.searchMaterials(column, 0);
        return view;
    }

    @Override
    public void onItemClick(int position, int dataPosition) {
        // An index left stale by a change in the results is ignored.
        if (dataPosition < 0 || dataPosition >= contents.size()) {
            return;
        }
        MaterialsCutContent content = contents.get(dataPosition);
        if (content.getStatus() == 2) {
            parentViewModel.setSelectedMaterial(content);
            return;
        }
        // The row is marked and redrawn before the URL request starts, and a URL error removes the
        // mark again.
        adapter.addDownloadMaterial(content);
        adapter.notifyItemChanged(position);
        materialsViewModel.loadDownloadUrl(content, new MaterialsCallBack<MaterialsDownLoadUrlResp>() {
            @Override
            public void onFinish(MaterialsDownLoadUrlResp response) {
                // The URL is set on the same material object that downloadMaterial is given.
                content.setDownloadUrl(response.getDownloadUrl());
                materialsViewModel.downloadMaterial(position, dataPosition, content);
            }

            @Override
            public void onError(int errorCode) {
                adapter.removeDownloadMaterial(content.getContentId());
                adapter.notifyItemChanged(position);
            }
        });
    }

    @Override
    public void onUseClick(int position, int dataPosition) {
        // The use button acts like a tap: it downloads the material if needed and then chooses it.
        onItemClick(position, dataPosition);
    }

    /**
     * Observes download successes. It clears the row's mark, redraws the row and chooses the
     * material.
     */
    private void onDownloaded(MaterialDownloadState state) {
        adapter.removeDownloadMaterial(state.getContentId());
        adapter.notifyItemChanged(state.getPosition());
        parentViewModel.setSelectedMaterial(state.getContent());
    }
}
