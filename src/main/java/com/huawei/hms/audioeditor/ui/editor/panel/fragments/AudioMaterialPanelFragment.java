/*
 * Lists music by column: the fragment-scoped ParentMaterialsViewModel loads the music menu's
 * columns, and each list that arrives rebuilds both the tab strip and the ViewPager2 pages. Tabs
 * and pages are kept on the same index in both directions. When that view model reports a selected
 * piece, the panel returns to the edit menu and then adds the piece's local file through the
 * activity-scoped EditPreviewViewModel. A load error shows a tappable text that retries the same
 * load, and the stored columns let search know which column is on screen.
 */
package com.huawei.hms.audioeditor.ui.editor.panel.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager2.widget.ViewPager2;

import com.huawei.hms.audioeditor.sdk.materials.bean.MaterialsCutContent;
import com.huawei.hms.audioeditor.ui.R;
import com.huawei.hms.audioeditor.ui.common.BaseFragment;
import com.huawei.hms.audioeditor.ui.common.listener.OnClickRepeatedListener;
import com.huawei.hms.audioeditor.ui.common.utils.DensityUtils;
import com.huawei.hms.audioeditor.ui.common.widget.tab.TabItem;
import com.huawei.hms.audioeditor.ui.common.widget.tab.TabTopLayout;
import com.huawei.hms.audioeditor.ui.effect.EditPreviewViewModel;
import com.huawei.hms.audioeditor.ui.effect.ParentMaterialsViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The music panel: the music menu's columns as tabs over pages of music; a chosen piece is added
 * as a clip. Search opens the music search panel on the shown column.
 */
public class AudioMaterialPanelFragment extends BaseFragment {
    /**
     * The key passed to loadMaterials for the first load and for every retry.
     */
    private static final String MUSIC_MENU = "sound_section";

    /**
     * Rebuilt on each load; index i is the tab for page i.
     */
    private final List<TabItem<?>> tabItems = new ArrayList<>();

    /**
     * A copy of the last non-empty column list, read only by openSearch.
     */
    private final List<MaterialsCutContent> columns = new ArrayList<>();

    private TextView searchView;

    private View certainView;

    private TabTopLayout tabLayout;

    private ViewPager2 viewPager;

    private TextView errorText;

    private ParentMaterialsViewModel materialsViewModel;

    private EditPreviewViewModel editViewModel;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_audio_material_panel;
    }

    @Override
    protected void initView(View view) {
        searchView = view.findViewById(R.id.tv_search);
        certainView = view.findViewById(R.id.iv_certain);
        tabLayout = view.findViewById(R.id.tab_top_layout);
        viewPager = view.findViewById(R.id.viewpager);
        errorText = view.findViewById(R.id.error_text);
    }

    @Override
    protected void initUi() {
        // The editor view model is shared with the rest of the activity, while the materials view
        // model lives and ends with this panel.
        editViewModel = new ViewModelProvider(requireActivity(), viewModelFactory).get(EditPreviewViewModel.class);
        materialsViewModel = new ViewModelProvider(this, viewModelFactory).get(ParentMaterialsViewModel.class);
        materialsViewModel.setActivity(requireActivity());
    }

    @Override
    protected void initListeners() {
        materialsViewModel.getMaterialsData().observe(getViewLifecycleOwner(), this::showColumns);
        materialsViewModel.getErrorMessage().observe(getViewLifecycleOwner(), message -> {
            errorText.setText(message);
            errorText.setVisibility(View.VISIBLE);
        });
        // Navigation happens first. The add is then posted to the main looper 100 ms later, so it
        // runs after the navigate call has returned.
        materialsViewModel.getSelectedMaterial().observe(getViewLifecycleOwner(), content -> {
            navController.navigate(R.id.audioEditMenuFragment);
            new Handler(Looper.getMainLooper()).postDelayed(
                () -> editViewModel.addAudioFile(content.getContentName(), content.getLocalPath(), false), 100L);
        });
        materialsViewModel.loadMaterials(MUSIC_MENU);
    }

    @Override
    protected void initData() {
        certainView.setOnClickListener(new OnClickRepeatedListener(v -> navController.navigate(R.id.audioEditMenuFragment)));
        // Tapping the error hides it and runs the same load again; a further failure shows it
        // again through the error observer.
        errorText.setOnClickListener(new OnClickRepeatedListener(v -> {
            errorText.setVisibility(View.GONE);
            materialsViewModel.loadMaterials(MUSIC_MENU);
        }));
        searchView.setOnClickListener(new OnClickRepeatedListener(v -> openSearch()));
        // A tab tap moves the pager without animation. The equality check stops a loop, because
        // moving the pager fires onPageSelected, which selects the tab again.
        tabLayout.addOnTabSelectedListener((position, tabItem, unTabItem) -> {
            if (viewPager.getCurrentItem() != position) {
                viewPager.setCurrentItem(position, false);
            }
        });
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                // A page index past the end of tabItems selects no tab.
                if (position < tabItems.size()) {
                    tabLayout.selectTab(tabItems.get(position));
                }
            }
        });
    }

    private void showColumns(List<MaterialsCutContent> list) {
        // A null or empty result leaves the previous tabs and pages on screen.
        if (list == null || list.isEmpty()) {
            return;
        }
        // The colors and the 8 dp padding are resolved once per load and shared by every tab.
        int selectedColor = ContextCompat.getColor(requireContext(), R.color.color_fff_86);
        int unselectedColor = ContextCompat.getColor(requireContext(), R.color.text_color_main);
        int padding = DensityUtils.dp2Px(requireContext(), 8);
        columns.clear();
        columns.addAll(list);
        tabItems.clear();
        for (MaterialsCutContent column : list) {
            tabItems.add(new TabItem<MaterialsCutContent>(column.getContentName(), false, selectedColor, unselectedColor,
                14, 14, padding, padding));
        }
        // A new pager adapter is built for every load from the same list that named the tabs, so
        // tab i and page i describe the same column.
        viewPager.setAdapter(new SoundEffectPagerAdapter(this, getChildFragmentManager(), getLifecycle(), list));
        tabLayout.setTabItems(tabItems);
        // The list is non-empty at this point, so a first tab exists.
        tabLayout.selectTab(tabItems.get(0));
    }

    /**
     * The search panel gets the shown column (the search itself covers the whole music menu).
     */
    private void openSearch() {
        Bundle arguments = new Bundle();
        // With no columns loaded, search opens with empty arguments.
        if (!columns.isEmpty()) {
            // The page index is clamped to the last column: with 3 columns and a current item of
            // 5, the column at index 2 is sent.
            MaterialsCutContent column = columns.get(Math.min(viewPager.getCurrentItem(), columns.size() - 1));
            arguments.putString("columnId", column.getContentId());
            arguments.putString("columnName", column.getContentName());
        }
        navController.navigate(R.id.audioMaterialSearchPanelFragment, arguments);
    }
}
