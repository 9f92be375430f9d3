/*
 * Shows the sound-effect picker panel: it asks ParentMaterialsViewModel to load the sound_effect
 * materials, shows a loading view until the list or an error message arrives, and then builds one
 * top tab and one ViewPager2 page per material. Tabs and pages are kept in step through the tab
 * listener here and PanelPageChangeListener. When a material is picked, the panel navigates back
 * to the edit menu and, shortly after, EditPreviewViewModel adds the material's local file as an
 * audio track. onCreateView fixes the call order: views, then view models, then loading and
 * observers.
 */
package com.huawei.hms.audioeditor.ui.editor.panel.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager2.widget.ViewPager2;

import com.huawei.hms.audioeditor.sdk.materials.bean.MaterialsCutContent;
import com.huawei.hms.audioeditor.sdk.util.SmartLog;
import com.huawei.hms.audioeditor.ui.R;
import com.huawei.hms.audioeditor.ui.common.BaseFragment;
import com.huawei.hms.audioeditor.ui.common.listener.OnClickRepeatedListener;
import com.huawei.hms.audioeditor.ui.common.utils.DensityUtils;
import com.huawei.hms.audioeditor.ui.common.widget.dialog.LoadingIndicatorView;
import com.huawei.hms.audioeditor.ui.common.widget.tab.TabItem;
import com.huawei.hms.audioeditor.ui.common.widget.tab.TabTopLayout;
import com.huawei.hms.audioeditor.ui.effect.EditPreviewViewModel;
import com.huawei.hms.audioeditor.ui.effect.ParentMaterialsViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The fragment for add sound effect
 */
public class SoundEffectPanelFragment extends BaseFragment {
    private ViewPager2 viewPager;

    TabTopLayout tabLayout;

    private LoadingIndicatorView loadingIndicator;

    private ParentMaterialsViewModel soundEffectViewModel;

    private EditPreviewViewModel materialViewModel;

    private ImageView certainIcon;

    private TextView titleText;

    private TextView errorText;

    private RelativeLayout errorLayout;

    private RelativeLayout loadingLayout;

    /**
     * Tab models rebuilt on each non-empty material list, in the same order as the list given to
     * the pager adapter, so tab i matches page i.
     */
    List<TabItem<?>> tabItems;

    /**
     * Holds the last non-empty material list; it is cleared before each refill.
     */
    private List<MaterialsCutContent> contents;

    int selectedIndex = 0;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(getLayoutId(), container, false);
        // the panel takes 42.5% of the screen height
        contentView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            DensityUtils.getPanelHeight(activity)));
        // initUi must run before initListeners and initData, because both use the view models and
        // lists it creates; calling them first would throw a NullPointerException.
        initView(contentView);
        initUi();
        initListeners();
        initData();
        return contentView;
    }

    @Override
    protected void initView(View view) {
        certainIcon = view.findViewById(R.id.iv_certain);
        tabLayout = view.findViewById(R.id.tab_top_layout);
            // In right-to-left layouts the tab strip is mirrored horizontally by a negative X
            // scale.
            tabLayout.setScaleX(DensityUtils.isRtl() ? -1 : 1);
        viewPager = view.findViewById(R.id.viewpager);
        titleText = view.findViewById(R.id.tv_title);
        errorLayout = view.findViewById(R.id.error_layout);
        errorText = view.findViewById(R.id.error_text);
        loadingLayout = view.findViewById(R.id.loading_layout);
        loadingIndicator = view.findViewById(R.id.indicator);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.audio_fragment_add_sound_effect;
    }

    @Override
    protected void initListeners() {
        titleText.setText(R.string.add_sound_effects);
        titleText.setTextSize(16);
        // The selected and unselected text colours and an 8 dp size in pixels are resolved once
        // here and captured by the observer for every tab rebuild.
        int mSelectedWith = ContextCompat.getColor(requireActivity(), R.color.color_fff_86);
        int mUnSelectedWith = ContextCompat.getColor(requireContext(), R.color.text_color_main);
        int with = DensityUtils.dp2Px(requireActivity(), 8);
        loadingLayout.setVisibility(View.VISIBLE);
        loadingIndicator.show();
        // Loading starts before the observer is attached; the result is still delivered because
        // LiveData hands its latest value to a newly active observer.
        soundEffectViewModel.loadMaterials("sound_effect");
        soundEffectViewModel.getMaterialsData().observe(getViewLifecycleOwner(),
            materialsCutContents -> showSoundEffects(mSelectedWith, mUnSelectedWith, with, materialsCutContents)
        );
    }

    private void showSoundEffects(
        int mSelectedWith, int mUnSelectedWith, int with, List<MaterialsCutContent> materialsCutContents) {
        loadingLayout.setVisibility(View.GONE);
        loadingIndicator.hide();
        // A null or empty result only hides the loading view; existing tabs and pages stay as they
        // were.
        if (materialsCutContents != null && materialsCutContents.size() > 0) {
            contents.clear();
            tabItems.clear();
            contents.addAll(materialsCutContents);
            for (MaterialsCutContent materialsCutContent : materialsCutContents) {
                SmartLog.i("SoundEffectFragment", materialsCutContent.toString());
                TabItem<MaterialsCutContent> tabItem = new TabItem<>(materialsCutContent.getContentName(), false,
                    mSelectedWith, mUnSelectedWith, 14, 14, with, with);
                tabItems.add(tabItem);
            }
            // A new adapter is set on every refresh, so pages are recreated from the same list the
            // tabs were built from.
            viewPager.setAdapter(new SoundEffectPagerAdapter(
                this, getChildFragmentManager(), getLifecycle(), materialsCutContents));
            tabLayout.setTabItems(tabItems);
            tabLayout.selectTab(tabItems.get(0));
        }
    }

    @Override
    protected void initData() {
        // Tapping the error view hides it and requests the same sound_effect list again, showing
        // the loading indicator until a result or a new error arrives.
        errorLayout.setOnClickListener(new OnClickRepeatedListener(view -> {
            errorLayout.setVisibility(View.GONE);
            loadingLayout.setVisibility(View.VISIBLE);
            loadingIndicator.show();
            soundEffectViewModel.loadMaterials("sound_effect");
        }));
        certainIcon.setOnClickListener(new OnClickRepeatedListener(view -> navController.navigate(R.id.audioEditMenuFragment)));
        tabLayout.addOnTabSelectedListener((position, tabItem, unTabItem) -> {
            // The guard skips a redundant page switch when the pager already shows this position;
            // the switch it does make is not animated.
            if (viewPager.getCurrentItem() != position) {
                viewPager.setCurrentItem(position, false);
            }
        });
        viewPager.registerOnPageChangeCallback(new PanelPageChangeListener(this));
        soundEffectViewModel.getSelectedMaterial().observe(getViewLifecycleOwner(),
            materialsCutContent -> {
                navController.navigate(R.id.audioEditMenuFragment);
                // The import is posted 100 ms later on the main looper, so it runs after the
                // navigation call has returned rather than inside this observer.
                new Handler(Looper.getMainLooper()).postDelayed(() -> importEffect(materialsCutContent), 100L);
            });
        // Any error message replaces the loading view with the tappable error view showing the
        // text.
        soundEffectViewModel.getErrorMessage().observe(getViewLifecycleOwner(), message -> {
            errorLayout.setVisibility(View.VISIBLE);
            loadingLayout.setVisibility(View.GONE);
            loadingIndicator.hide();
            errorText.setText(message);
        });
    }

    @Override
    protected void initUi() {
            // Activity-scoped, unlike the materials view model below, which is tied to this
            // fragment and cleared with it.
            materialViewModel = new ViewModelProvider(requireActivity(), viewModelFactory).get(EditPreviewViewModel.class);

            soundEffectViewModel = new ViewModelProvider(this,
                viewModelFactory).get(ParentMaterialsViewModel.class);
            soundEffectViewModel.setActivity(requireActivity());
            contents = new ArrayList<>();
            tabItems = new ArrayList<>();
    }


    private void importEffect(MaterialsCutContent materialsCutContent) {
            materialViewModel.addAudioFile(
                materialsCutContent.getContentName(), materialsCutContent.getLocalPath(), false);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
            if (hidden) {
                // Hiding posts false and showing posts true to the loading LiveData; postValue
                // delivers on the main thread later, not at once.
                soundEffectViewModel.getLoadingData().postValue(false);
                return;
            }
            soundEffectViewModel.getLoadingData().postValue(true);
    }

}
