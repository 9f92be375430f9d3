/*
 * Hosts the editor's main menu bar. It loads entries from an activity-scoped EditorMenuViewModel
 * and dispatches taps by numeric menu code to navigation targets, the audio chooser, split or
 * delete. initUi creates the shared view models and the adapter, and initListeners dereferences
 * menuViewModel and editViewModel, so it relies on initUi having run first. A change of menu stage
 * swaps the visible entries and the back button, and clearing the selected asset uuid returns the
 * menu to the first stage. Network features go through checkNetworkAndNavigate, and recording
 * waits for the microphone permission result before navigating.
 */
package com.huawei.hms.audioeditor.ui.editor.menu;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.hms.audioeditor.common.network.NetworkUtil;
import com.huawei.hms.audioeditor.sdk.asset.HAEAsset;
import com.huawei.hms.audioeditor.ui.R;
import com.huawei.hms.audioeditor.ui.bean.MenuItemBean;
import com.huawei.hms.audioeditor.ui.common.BaseFragment;
import com.huawei.hms.audioeditor.ui.common.utils.SpUtils;
import com.huawei.hms.audioeditor.ui.common.utils.ToastUtils;
import com.huawei.hms.audioeditor.ui.common.widget.dialog.SoundSeparationTipsDialog;
import com.huawei.hms.audioeditor.ui.editor.clip.AudioClipsActivity;
import com.huawei.hms.audioeditor.ui.effect.BassViewModel;
import com.huawei.hms.audioeditor.ui.effect.EditPreviewViewModel;
import com.huawei.hms.audioeditor.ui.effect.EnvironmentViewModel;
import com.huawei.hms.audioeditor.ui.effect.EqualizerViewModel;
import com.huawei.hms.audioeditor.ui.effect.PermissionMapper;
import com.huawei.hms.audioeditor.ui.effect.ReduceNoiseViewModel;
import com.huawei.hms.audioeditor.ui.effect.SurroundViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 主菜单页面，提供【添加】【刀】【变速】等功能
 * Main menu page, providing functions such as [Add], [Knife], [Variable speed]
 *
 */
public class AudioEditMenuFragment extends BaseFragment implements AudioEditMenuAdapter.MenuItemClickListener {
    private RecyclerView menuRecyclerView;

    private AudioEditMenuAdapter menuAdapter;

    private List<MenuItemBean> menuItems;

    private EditorMenuViewModel menuViewModel;

    private EditPreviewViewModel editViewModel;

    private ImageView backButton;

    private BassViewModel trackViewModel;

    private SurroundViewModel clipViewModel2;

    private ReduceNoiseViewModel volumeViewModel;

    private EnvironmentViewModel effectViewModel;

    /**
     * Set in onAttach from the host activity; the cast fails if the host is not an
     * AudioClipsActivity.
     */
    protected AudioClipsActivity clipsActivity;

    /**
     * Navigates only when the user chose to go on; cancelling leaves the stored reminder
     * unchanged. The flag is stored as !notTipsAgain, so ticking "don't remind again" turns off
     * future prompts for this key.
     */
    private void navigateAfterTips(SpUtils localData, String key, int navigationId, boolean go,
                                   boolean notTipsAgain) {
        if (go) {
            localData.setReminder(getContext(), !notTipsAgain, key);
            navController.navigate(navigationId);
        }
    }

    /**
     * FIRST_MAIN hides the back button. Any other stage shows it and pops the back stack once if a
     * panel other than this menu is on top, so a sub-menu never opens over a panel. The entries
     * for the stage are then reloaded, and they arrive through the menuItems observer.
     */
    private void updateMenuState(MenuItemProvider.MenuStage menuStage) {
        if (menuStage == MenuItemProvider.MenuStage.FIRST_MAIN) {
            backButton.setVisibility(View.GONE);
        } else {
            backButton.setVisibility(View.VISIBLE);
            if (navController.getCurrentDestination() != null) {
                if (navController.getCurrentDestination().getId() != R.id.audioEditMenuFragment) {
                    navController.popBackStack();
                }
            }
        }
        menuViewModel.loadMenuItems(menuStage);
    }

    /**
     * An empty uuid means the selection was cleared. postValue delivers the stage asynchronously
     * to the updateMenuState observer.
     */
    private void onTextCleared(String s) {
        if (TextUtils.isEmpty(s)) {
            menuViewModel.menuStage.postValue(MenuItemProvider.MenuStage.FIRST_MAIN);
        }
    }

    /**
     * One list instance is kept and refilled rather than replaced, so the adapter's reference
     * stays valid; notifyDataSetChanged then redraws every row.
     */
    private void updateMenuItems(List menuItems) {
        if (this.menuItems == null) {
            this.menuItems = new ArrayList<>();
        }
        this.menuItems.clear();
        this.menuItems.addAll(menuItems);

        menuAdapter.updateItems(this.menuItems);
        menuAdapter.notifyDataSetChanged();
    }

    /**
     * Offline, it shows an error toast and stops. Otherwise it navigates straight away when the
     * reminder for this key is off or Wi-Fi is connected, and in any other case it shows a tips
     * dialog. For example, with the reminder on over mobile data, the dialog appears; choosing go
     * with "not again" stores false and navigates, so the next tap goes straight through.
     */
    private void checkNetworkAndNavigate(int navigationId, String key) {
        if (!NetworkUtil.isNetworkConnected()) {
            ToastUtils.makeText(getContext(), getContext().getResources().getString(R.string.text_to_audio_error_2)).show();
            return;
        }
        SpUtils localData = SpUtils.getInstance();
        if (!localData.getReminderFlag(getContext(), key) || NetworkUtil.isWIFIConnected()) {
            navController.navigate(navigationId);
        } else {
            new SoundSeparationTipsDialog((go, notTipsAgain) ->
                    navigateAfterTips(localData, key, navigationId, go, notTipsAgain))
                    .show(getChildFragmentManager(), "SoundSeparationTipsDialog");
        }
    }

    /**
     * Setting the uuid to "" also fires onTextCleared, which posts FIRST_MAIN; this method
     * additionally loads the first-stage entries and hides the button at once.
     */
    private void onBackClicked(View view) {
        editViewModel.setSelectedAssetUuid("");
        menuViewModel.loadMenuItems(MenuItemProvider.MenuStage.FIRST_MAIN);
        backButton.setVisibility(View.GONE);
    }

    @Override
    protected void initView(View view) {
        backButton = view.findViewById(R.id.iv_menu_back);
        menuRecyclerView = view.findViewById(R.id.rv_menu_edit);
        RelativeLayout fatherLayout = view.findViewById(R.id.rl_father);

    }

    @Override
    @SuppressLint({"WrongConstant", "ShowToast"})
    public void onItemClick(MenuItemBean menuItem, int menuPos) {
        // Editing is paused before any code is checked, so even unknown codes pause it.
        clipsActivity.pauseEditing();
        switch (menuItem.getMenuCode()) {
            case 100:
                // A true result from checkAudioLimit stops the action; the same guard comes first
                // in most adding and copying entries.
                if (editViewModel.checkAudioLimit()) {
                    return;
                }
                FragmentActivity activity = getActivity();
                // The chooser is launched only when the host is an AudioClipsActivity; otherwise
                // the tap does nothing.
                if (activity instanceof AudioClipsActivity) {
                    ((AudioClipsActivity) activity).launchAudioChooser();
                }
                break;
            case 101:
                if (editViewModel.checkAudioLimit()) {
                    return;
                }
                // Without RECORD_AUDIO, the microphone permissions are requested with code 100,
                // and navigation happens later in onRequestPermissionsResult, which matches that
                // code.
                if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(PermissionMapper.getPermissions("MICROPHONE"), 100);
                } else {
                    navController.navigate(R.id.audioRecorderPanelFragment);
                }
                break;
            case 102:
                if (editViewModel.checkAudioLimit()) {
                    return;
                }
                navController.navigate(R.id.soundEffectPanelFragment);
                break;
            case 103:
                // This entry checks the network before the audio limit, and
                // checkNetworkAndNavigate checks it again afterwards.
                if (!NetworkUtil.isNetworkConnected()) {
                    ToastUtils.makeText(getContext(), getContext().getResources().getString(R.string.text_to_audio_error_2)).show();
                    return;
                }
                if (editViewModel.checkAudioLimit()) {
                    return;
                }
                checkNetworkAndNavigate(R.id.audioTextToSpeechPanelFragment, "text_to_audio");
                break;
            case 104:
                if (editViewModel.checkAudioLimit()) {
                    return;
                }
                navController.navigate(R.id.audioMaterialPanelFragment);
                break;
            case 200:
                if (editViewModel.checkAudioLimit()) {
                    return;
                }
                HAEAsset lane = editViewModel.getSelectedAsset();
                long cursorTime = editViewModel.getSeekPosition();
                // With no selected asset, split returns silently, with no toast.
                if (lane == null) {
                    return;
                }
                // A split is refused when the cursor is less than 100 from either edge of the
                // asset, in the same units as its start and end times. For example, an asset
                // spanning 1000–5000 with the cursor at 1050 gives 50 < 100, so a toast is shown;
                // with the cursor at 3000, the split goes ahead.
                if ((cursorTime - lane.getStartTime() < 100L) || (lane.getEndTime() - cursorTime < 100L)) {
                    ToastUtils.makeText(clipsActivity, clipsActivity.getString(R.string.no_split),
                            Toast.LENGTH_SHORT).show();
                    return;
                }
                menuViewModel.splitAtCursor();
                break;
            case 201:
                // Delete is done without an audio-limit check.
                editViewModel.removeSelectedAsset();
                break;
            case 202:
                Bundle bundle = new Bundle();
                bundle.putBoolean("isGlobal", false);
                navController.navigate(R.id.audioVolumePanelFragment, bundle);
                break;
            case 203:
                navController.navigate(R.id.audioVolumeSpeedPanelFragment);
                break;
            case 204:
                navController.navigate(R.id.audioBalancePanelFragment);
                break;
            case 205:
                navController.navigate(R.id.audioFadeInOutPanelFragment);
                break;
            case 206:
                if (editViewModel.checkAudioLimit()) {
                    return;
                }
                navController.navigate(R.id.audioCopyPanelFragment);
                break;
            case 207:
                navController.navigate(R.id.audioVoiceChangeFragment);
                break;
            case 208:
                navController.navigate(R.id.audioSpaceRenderPanelFragment);
                break;
            case 209:
                if (editViewModel.checkAudioLimit()) {
                    return;
                }
                checkNetworkAndNavigate(R.id.audioSoundSeparationPanelFragment, "SEPARATION_REMINDER");
                break;
            case 210:
                if (editViewModel.checkAudioLimit()) {
                    return;
                }
                checkNetworkAndNavigate(R.id.audioAccompanimentSeparation, "SEPARATION_ACCOMPANIMENT_REMINDER");
                break;
            case 211:
                navController.navigate(R.id.audioEffectFragment);
                break;
            default:
                break;
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_audio_edit_menu;
    }

    @Override
    protected void initListeners() {
        // The observers are bound to the view lifecycle, so they stop when the view is destroyed
        // and resume with a new view.
        menuViewModel.menuStage.observe(getViewLifecycleOwner(), this::updateMenuState);
        menuViewModel.menuItems.observe(getViewLifecycleOwner(), this::updateMenuItems);
        editViewModel.getSelectedAssetUuid().observe(getViewLifecycleOwner(), this::onTextCleared);
    }

    @Override
    protected void initData() {
        backButton.setOnClickListener(this::onBackClicked);
    }

    @Override
    protected void initUi() {
        // Every view model here is scoped to the activity, so these instances are shared with the
        // activity's other fragments.
        trackViewModel = new ViewModelProvider(requireActivity(), viewModelFactory)
                .get(BassViewModel.class);
        clipViewModel2 = new ViewModelProvider(requireActivity(), viewModelFactory)
                .get(SurroundViewModel.class);
        EqualizerViewModel voiceChangeViewModel = new ViewModelProvider(requireActivity(), viewModelFactory)
                .get(EqualizerViewModel.class);
        // menuItems is still null at this point; the adapter shows zero rows until updateMenuItems
        // fills the list.
        menuAdapter = new AudioEditMenuAdapter(getContext(), menuItems, this);
        LinearLayoutManager menuLayoutManager = new LinearLayoutManager(getContext());
        menuLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        menuRecyclerView.setLayoutManager(menuLayoutManager);
        menuRecyclerView.setAdapter(menuAdapter);

        menuViewModel = new ViewModelProvider(requireActivity(), viewModelFactory)
                .get(EditorMenuViewModel.class);
        editViewModel = new ViewModelProvider(requireActivity(), viewModelFactory)
                .get(EditPreviewViewModel.class);

        volumeViewModel = new ViewModelProvider(requireActivity(), viewModelFactory)
                .get(ReduceNoiseViewModel.class);
        effectViewModel = new ViewModelProvider(requireActivity(), viewModelFactory)
                .get(EnvironmentViewModel.class);

        // Each effect view model is given the same edit preview view model to work against.
        trackViewModel.setEditor(editViewModel);
        clipViewModel2.setEditor(editViewModel);
        volumeViewModel.setEditor(editViewModel);
        effectViewModel.setEditor(editViewModel);
    }

    @Override
    protected void onPostCreate() {

    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.O)
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        clipsActivity = (AudioClipsActivity) getActivity();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // References are dropped on destroy; anything that reaches these fields after this point
        // sees null.
        menuViewModel = null;
        editViewModel = null;
        menuItems = null;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only code 100 is handled, because that is the code the record entry uses.
        if (requestCode != 100) {
            return;
        }
        // Each granted permission navigates to the recorder. A denial shows a toast only when the
        // rationale check returns false, as after "don't ask again"; otherwise it is silent.
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                navController.navigate(R.id.audioRecorderPanelFragment);
            } else {
                //用户选择不再询问时，提示没有录音权限
                if (!ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), permissions[i])) {
                    ToastUtils.makeText(getContext(), R.string.no_recorder_permission, Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // The menu cache is cleared whenever state is saved; menuViewModel is still set here
        // because it is cleared only in onDestroy.
        menuViewModel.clearCache();
    }
}
