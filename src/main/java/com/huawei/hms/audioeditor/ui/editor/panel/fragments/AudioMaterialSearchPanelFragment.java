/*
 * Searches sound-effect materials by keyword, shows the results in a list, downloads chosen items
 * and previews them with a single MediaPlayer. A query goes from search() to
 * SearchMaterialsViewModel. Results, errors, the more-pages flag and download progress, success
 * and failure come back as LiveData observed on the view lifecycle, and those observers update the
 * contents list the adapter shows. playingPosition, paused and the adapter's selected and play
 * positions together decide which row plays. onCreateView fixes the setup order, because the
 * listeners need the view models, adapter and player built in initUi.
 */
package com.huawei.hms.audioeditor.ui.editor.panel.fragments;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.hms.audioeditor.common.network.NetworkUtil;
import com.huawei.hms.audioeditor.common.network.http.ability.util.network.NetworkStartup;
import com.huawei.hms.audioeditor.sdk.materials.bean.MaterialsCutContent;
import com.huawei.hms.audioeditor.sdk.materials.network.response.MaterialsDownLoadUrlResp;
import com.huawei.hms.audioeditor.sdk.util.SmartLog;
import com.huawei.hms.audioeditor.ui.R;
import com.huawei.hms.audioeditor.ui.common.BaseFragment;
import com.huawei.hms.audioeditor.ui.common.adapter.comment.RViewHolder;
import com.huawei.hms.audioeditor.ui.common.bean.MaterialDownloadState;
import com.huawei.hms.audioeditor.ui.common.listener.OnClickRepeatedListener;
import com.huawei.hms.audioeditor.ui.common.utils.DensityUtils;
import com.huawei.hms.audioeditor.ui.common.utils.ToastUtils;
import com.huawei.hms.audioeditor.ui.common.widget.SpacingItemDecoration;
import com.huawei.hms.audioeditor.ui.common.widget.dialog.LoadingIndicatorView;
import com.huawei.hms.audioeditor.ui.editor.panel.adapter.SoundEffectAdapter;
import com.huawei.hms.audioeditor.ui.effect.EditPreviewViewModel;
import com.huawei.hms.audioeditor.ui.effect.ParentMaterialsViewModel;
import com.huawei.hms.audioeditor.ui.effect.SearchMaterialsViewModel;
import com.huawei.hms.audioeditor.ui.effect.UiHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Panel fragment that searches sound effect materials and previews them.
 *
 */
public class AudioMaterialSearchPanelFragment extends BaseFragment implements MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener {

    private static final String TAG = "SoundEffectItemFragment";

    boolean active;

    private ConstraintLayout loadingLayout;

    private RelativeLayout errorLayout;

    EditText searchEdit;

    private ImageView closeButton;

    private TextView searchButton;

    private ImageView clearButton;

    private RecyclerView recyclerView;

    private LoadingIndicatorView indicator;

    ParentMaterialsViewModel parentViewModel;

    SearchMaterialsViewModel searchViewModel;

    private EditPreviewViewModel audioViewModel;

    /**
     * Filled from the fragment arguments in initUi; search() also stores the keyword and menu id
     * here, but the request itself is sent with a separate object.
     */
    MaterialsCutContent columnContent = new MaterialsCutContent();

    MediaPlayer mediaPlayer;

    SoundEffectAdapter adapter;

    /**
     * The same list instance is handed to the adapter, so every clear, add or set here must be
     * followed by a notify call for the rows to change.
     */
    List<MaterialsCutContent> contents;

    /**
     * Written by two observers of the same getHasMore LiveData, setHasMore and updateHasMore,
     * which both just copy the value.
     */
    boolean hasMore = false;

    /**
     * onContentsLoaded and onSearchError treat a delivery as the first page while this is 0;
     * search and clear reset it to 0.
     */
    int page = 0;

    /**
     * Index into contents of the item loaded into the player, or -1 when none is loaded.
     */
    private int playingPosition = -1;

    boolean ready = false;

    /**
     * True while the fragment is paused or hidden, or the network is lost; it stops onPrepared
     * from starting playback and stops playItem from resuming the current item.
     */
    boolean paused = false;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_audio_material_search;
    }

    @Override
    protected void initView(View view) {
        loadingLayout = view.findViewById(R.id.loading_layout);
        indicator = view.findViewById(R.id.indicator);
        TextView errorText = view.findViewById(R.id.error_text);
        errorLayout = view.findViewById(R.id.error_layout);
        recyclerView = view.findViewById(R.id.pager_recycler_view);
        searchEdit = view.findViewById(R.id.edt_search);
        closeButton = view.findViewById(R.id.iv_close);
        clearButton = view.findViewById(R.id.iv_clear);
        searchButton = view.findViewById(R.id.tv_search);
        // Locale.ROOT keeps the upper-casing of the label independent of the device language.
        String string = searchButton.getText().toString().toUpperCase(Locale.ROOT);
        searchButton.setText(string);
    }

    @Override
    protected void initListeners() {
        // Every observer is bound to getViewLifecycleOwner, so it stops receiving values once the
        // view is destroyed.
        searchViewModel.getSearchResults().observe(getViewLifecycleOwner(), this::onContentsLoaded);
        parentViewModel.getNetworkConnected().observe(getViewLifecycleOwner(), this::onNetworkChanged);
        searchViewModel.getErrorString().observe(getViewLifecycleOwner(), this::onSearchError);
        searchViewModel.getHasMore().observe(getViewLifecycleOwner(), this::setHasMore);
        NetworkStartup.addNetworkChangeListener(new NetworkChangeListener(this));
    }

    @Override
    protected void initData() {
        closeButton.setOnClickListener(new OnClickRepeatedListener(this::onBackClicked));
        clearButton.setOnClickListener(new OnClickRepeatedListener(this::onClearClicked));
        searchButton.setOnClickListener(new OnClickRepeatedListener(this::onSearchClicked));
        searchEdit.setOnEditorActionListener(new EditorActionListener(this));
        recyclerView.addOnScrollListener(new ScrollListener(this));
        adapter.setOnItemClickListener(new ItemClickListener(this));
        searchViewModel.getDownloadProgress().observe(getViewLifecycleOwner(), this::updateProgress);
        searchViewModel.getDownloadSuccess().observe(getViewLifecycleOwner(), this::onItemUpdated);
        searchViewModel.getDownloadFail().observe(getViewLifecycleOwner(), this::onDownloadFailed);
        searchViewModel.getHasMore().observe(getViewLifecycleOwner(), this::updateHasMore);
        parentViewModel.getSelectedContent().observe(getViewLifecycleOwner(), this::applyContent);
    }

    @Override
    protected void initUi() {
        // Without arguments an empty Bundle is used, so getString yields null and getInt yields 0
        // instead of failing on a null Bundle.
        Bundle arguments = getArguments() == null ? new Bundle() : getArguments();
        columnContent.setContentId(arguments.getString("columnId"));
        columnContent.setLocalPath(arguments.getString("columnPath"));
        columnContent.setType(arguments.getInt("columnType"));
        columnContent.setContentName(arguments.getString("columnName"));
        columnContent.setMaterialMenuId("sound_section");
        // The three view models have different scopes: the parent fragment, this fragment, and the
        // activity. The preview model therefore outlives this panel.
        parentViewModel = new ViewModelProvider(requireParentFragment(), viewModelFactory).get(ParentMaterialsViewModel.class);
        searchViewModel = new ViewModelProvider(this, viewModelFactory).get(SearchMaterialsViewModel.class);
        audioViewModel = new ViewModelProvider(requireActivity(), viewModelFactory).get(EditPreviewViewModel.class);
        contents = new ArrayList<>();
        adapter = new SoundEffectAdapter(getContext(), contents, R.layout.audio_adapter_sound_effect_item);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        recyclerView.addItemDecoration(new SpacingItemDecoration(getContext(), LinearLayoutManager.VERTICAL, DensityUtils.dp2Px(getContext(), 16.0f), ContextCompat.getColor(getContext(), R.color.color_20)));
        // With no item animator, the notifyItemChanged calls made for selection and download
        // updates redraw a row without a change animation.
        recyclerView.setItemAnimator(null);
        recyclerView.setAdapter(adapter);
        // The player is created once per view; onDestroyView releases it and sets it to null, so a
        // recreated view gets a fresh player here.
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setOnPreparedListener(this);
            mediaPlayer.setOnCompletionListener(this);
        }
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        int oldPosition = adapter.getSelectedPosition();
        adapter.setSelectedPosition(-1);
        adapter.setPlayPosition(-1);
        adapter.notifyItemChanged(oldPosition);
        playingPosition = -1;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        View view = layoutInflater.inflate(getLayoutId(), viewGroup, false);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.getPanelHeight(activity));
        view.setLayoutParams(layoutParams);
        initView(view);
        initUi();
        initListeners();
        initData();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        active = false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            onPause();
        } else {
            paused = false;
        }
        SmartLog.i(TAG, "onHiddenChanged value is : ");
    }

    @Override
    public void onPause() {
        super.onPause();
        SmartLog.i(TAG, "onPause value is : ");
        if (mediaPlayer != null) {
            mediaPlayer.pause();
            setPlayingPosition(playingPosition, false);
        }
        paused = true;
        active = false;
    }

    @Override
    public void onPrepared(MediaPlayer player) {
        if (mediaPlayer != null && !paused) {
            mediaPlayer.start();
            setPlayingPosition(playingPosition, true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        paused = false;
    }

    /**
     * An empty query or a missing network shows a toast and sends nothing. Otherwise the list,
     * page and playing position are reset before the request, so the answer is handled as page 0.
     */
    protected void search(String query) {
        if (TextUtils.isEmpty(query)) {
            ToastUtils.makeText(activity, activity.getString(R.string.search_hint), Toast.LENGTH_SHORT).show();
            return;
        }
        if (!NetworkUtil.isNetworkConnected()) {
            ToastUtils.makeText(getContext(), getContext().getResources().getString(R.string.text_to_audio_error_2)).show();
            return;
        }
        errorLayout.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.VISIBLE);
        indicator.show();
        page = 0;
        contents.clear();
        playingPosition = -1;
        adapter.notifyDataSetChanged();
        MaterialsCutContent subColumn = new MaterialsCutContent();
        subColumn.setKeyword(query);
        subColumn.setMaterialMenuId("sound_section");
        columnContent.setKeyword(query);
        columnContent.setMaterialMenuId("sound_section");
        searchViewModel.searchMaterials(subColumn, Integer.valueOf(page));
    }

    public void stopPlayback() {
        // Only pauses, and keeps playingPosition, so a later tap on the same item resumes it in
        // playItem without preparing again.
        if (playingPosition >= 0 && playingPosition < contents.size()) {
            setPlayingPosition(playingPosition, false);
        }
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    // A new item is prepared for playback; the current item toggles between play and pause.
    private void playItem(int index, MaterialsCutContent content) {
        // playingPosition takes the new index whether or not the prepare was started; the play
        // indicator is set only later, in onPrepared.
        if (playingPosition != index) {
            String str = content.getLocalPath();
            try {
                if (mediaPlayer != null) {
                    mediaPlayer.reset();
                    mediaPlayer.setDataSource(str);
                    mediaPlayer.prepareAsync();
                }
            } catch (RuntimeException e) {
                SmartLog.e(TAG, "prepare fail RuntimeException");
            } catch (Exception e2) {
                SmartLog.e(TAG, UiHelper.newStringBuilder("prepare fail Exception").append(e2.getMessage()).toString());
            }
            playingPosition = index;
        } else if (mediaPlayer != null) {
            boolean playing;
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                playing = false;
            } else {
                // While paused, tapping the current stopped item does nothing, so audio cannot
                // start while the panel is hidden or offline.
                if (paused) {
                    return;
                }
                mediaPlayer.start();
                playing = true;
            }
            setPlayingPosition(index, playing);
        }
    }

    /**
     * The parameter shadows the field, and the adapter is not notified here. Example with 5 items:
     * (2, true) sets play position 2, (2, false) sets -1, and (7, true) also sets -1.
     */
    private void setPlayingPosition(int playingPosition, boolean playing) {
        if (playingPosition >= 0 && playingPosition < contents.size()) {
            adapter.setPlayPosition(playing? playingPosition: -1);
        } else {
            adapter.setPlayPosition(-1);
        }
    }

    /**
     * Stores the URL on the item, marks it as downloading in the adapter, then starts the
     * download. Its outcome arrives through the download progress, success and fail LiveData
     * observed in initData.
     */
    final void onDownloadUrlReady(MaterialsDownLoadUrlResp response, MaterialsCutContent content, int position, int type) {
        content.setDownloadUrl(response.getDownloadUrl());
        adapter.addDownloadMaterial(content);
        searchViewModel.downloadMaterial(position, type, content);
    }

    /**
     * getPosition is the adapter row used to find the view holder, and getDataPosition indexes
     * contents. The contentId check skips updates for a row that now holds another material. Rows
     * that are not on screen have no holder and are skipped.
     */
    private void updateProgress(MaterialDownloadState download) {
        SmartLog.i(TAG, UiHelper.newStringBuilder("progress:").append(download.getProgress()).toString());
        int index = download.getPosition();
        int position = download.getDataPosition();
        String contentId = download.getContentId();
        if (index >= 0 && position < contents.size()) {
            if (contentId.equals(contents.get(position).getContentId())) {
                RViewHolder viewHolder = (RViewHolder) recyclerView.findViewHolderForAdapterPosition(index);
                if (viewHolder != null) {
                    ProgressBar progressBar = viewHolder.itemView.findViewById(R.id.progress_bar);
                    ProgressBar progressBarCycle = viewHolder.itemView.findViewById(R.id.progress_bar_cycle);
                    TextView progressValueText = viewHolder.itemView.findViewById(R.id.progress_value_text);
                    // Progress 0 shows the bar and text, and 100 hides them. Any other value, such
                    // as 42, hides the circular bar and shows the bar at 42 with the text "42%".
                    if (download.getProgress() == 0) {
                        progressValueText.setVisibility(View.VISIBLE);
                        progressBar.setVisibility(View.VISIBLE);
                    } else if (download.getProgress() == 100) {
                        progressBar.setVisibility(View.GONE);
                        progressValueText.setVisibility(View.GONE);
                    } else {
                        progressBarCycle.setVisibility(View.GONE);
                        progressBar.setProgress(download.getProgress());
                        progressValueText.setText(download.getProgress() + "%");
                        progressBar.setVisibility(View.VISIBLE);
                        progressValueText.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    /**
     * Losing the network sets paused and stops playback; reconnecting clears paused but does not
     * resume.
     */
    private void onNetworkChanged(Boolean isConnected) {
        paused = !isConnected;
        stopPlayback();
    }

    private void onContentsLoaded(List<MaterialsCutContent> content) {
        // On the first page the loader is hidden, the old list is replaced, and any playing
        // preview is paused, since its row index no longer applies.
        if (page == 0) {
            loadingLayout.setVisibility(View.GONE);
            indicator.hide();
            contents.clear();
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                setPlayingPosition(playingPosition, false);
            }
        }
        // A delivery whose items are all already in the list is skipped; this check uses
        // MaterialsCutContent equality. An empty result also takes this branch, because
        // containsAll of an empty list is true.
        if (!contents.containsAll(content)) {
            SmartLog.i(TAG, "materialsCutContents is not exist.");
            contents.addAll(content);
            adapter.notifyDataSetChanged();
        } else {
            SmartLog.i(TAG, "materialsCutContents is exist.");
        }
    }

    private void onBackClicked(View view) {
        navController.navigate(R.id.audioMaterialPanelFragment);
    }

    private void selectContent(MaterialsCutContent content) {
        // Adds the material to the activity-scoped preview model by name and local path.
        audioViewModel.addAudioFile(content.getContentName(), content.getLocalPath(), false);
    }

    /**
     * Handles a finished download. The item leaves the adapter's downloading set even if the row
     * no longer matches. If the row still holds it, the downloaded content with its local path
     * replaces the entry, and the item plays if it is still the selected row and the fragment is
     * not paused.
     */
    private void onItemUpdated(MaterialDownloadState download) {
        adapter.removeDownloadMaterial(download.getContentId());
        int index = download.getPosition();
        int position = download.getDataPosition();
        String contentId = download.getContentId();
        if (index >= 0 && position < contents.size()) {
            if (contentId.equals(contents.get(position).getContentId())) {
                MaterialsCutContent content = download.getContent();
                contents.set(position, content);
                adapter.notifyDataSetChanged();
                if (paused) {
                    stopPlayback();
                } else if (index == adapter.getSelectedPosition()) {
                    // The data position is passed as the playback index, so playingPosition stays
                    // an index into contents.
                    playItem(position, content);
                }
            }
        }
    }

    private void setHasMore(Boolean bool) {
        hasMore = bool;
    }

    private void onSearchError(String s) {
        // Only a failed first page is shown, and only when nothing is listed; errors on later
        // pages leave the list as it is.
        if (page == 0) {
            loadingLayout.setVisibility(View.GONE);
            indicator.hide();
            if (contents.isEmpty()) {
                errorLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Navigates to the edit menu, then adds the file 100 ms later on the main thread, so the add
     * runs after the navigation call has returned.
     */
    private void applyContent(MaterialsCutContent content) {
        navController.navigate(R.id.audioEditMenuFragment);
        new Handler(Looper.getMainLooper()).postDelayed(() -> selectContent(content), 100);
    }

    private void onClearClicked(View view) {
        // Resets the same state as search() but sends no request and hides the error layout.
        page = 0;
        contents.clear();
        playingPosition = -1;
        searchEdit.setText("");
        errorLayout.setVisibility(View.GONE);
        adapter.notifyDataSetChanged();
    }

    /**
     * Returns the item to status 0 and refreshes only its row. The toast text depends on whether
     * the network is connected at the moment of failure.
     */
    private void onDownloadFailed(MaterialDownloadState download) {
        adapter.removeDownloadMaterial(download.getContentId());
        int index = download.getPosition();
        int position = download.getDataPosition();
        String contentId = download.getContentId();
        if (index >= 0 && position < contents.size()) {
            if (contentId.equals(contents.get(position).getContentId())) {
                MaterialsCutContent content = download.getContent();
                content.setStatus(0);
                contents.set(position, content);
                adapter.notifyItemChanged(index);
            }
        }
        if (!NetworkStartup.isNetworkConn()) {
            ToastUtils.makeText(activity, getString(R.string.text_to_audio_error_2), Toast.LENGTH_SHORT).show();
        } else {
            ToastUtils.makeText(activity, getString(R.string.text_to_audio_error_8), Toast.LENGTH_SHORT).show();
        }
    }

    private void updateHasMore(Boolean bool) {
        hasMore = bool;
    }

    /**
     * Reads the current text of the search field and passes it to search(), which checks it for
     * emptiness.
     */
    private void onSearchClicked(View view) {
        search(searchEdit.getText().toString());
    }
}
