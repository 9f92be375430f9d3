/*
 * Lets the user choose one voice for the selected clip from a horizontal list of pitch presets.
 * initUi builds the presets and the list. initListeners, which also runs on every reshow, reads
 * the clip's current sound type and checks the matching preset; taps on the list go through
 * onItemClick into the same selectType. Only OK writes to the clip: it calls changePitch with the
 * chosen factor when that differs from the clip's own, and both OK and cancel return to the edit
 * menu.
 */
package com.huawei.hms.audioeditor.ui.editor.panel.fragments;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.hms.audioeditor.sdk.asset.HAEAudioAsset;
import com.huawei.hms.audioeditor.ui.R;
import com.huawei.hms.audioeditor.ui.bean.VoiceTypeBean;
import com.huawei.hms.audioeditor.ui.common.BaseFragment;
import com.huawei.hms.audioeditor.ui.common.listener.ItemClickListener;
import com.huawei.hms.audioeditor.ui.common.listener.OnClickRepeatedListener;
import com.huawei.hms.audioeditor.ui.common.utils.DensityUtils;
import com.huawei.hms.audioeditor.ui.effect.EditPreviewViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Voice change panel: one voice for the selected clip, applied through
 * EditPreviewViewModel.changePitch. The type of a voice is its pitch factor; 0 is no change.
 */
public class AudioVoiceChangeFragment extends BaseFragment implements ItemClickListener<VoiceTypeBean> {
    private TextView navTitle;
    private ImageView sureButton;
    private ImageView cancelButton;
    private RecyclerView voiceList;

    /**
     * Filled in initUi and shared with VoiceTypeAdapter by reference, so the flags set in
     * selectType show once the adapter is notified.
     */
    private final List<VoiceTypeBean> voiceTypes = new ArrayList<>();
    private VoiceTypeAdapter adapter;
    /**
     * The factor OK will apply; it starts at 0, the "none" preset.
     */
    private float selectedType = 0f;

    private EditPreviewViewModel editorViewModel;

    @Override
    protected void initView(View view) {
        navTitle = view.findViewById(R.id.tv_panel_nav_title);
        sureButton = view.findViewById(R.id.iv_panel_sure);
        cancelButton = view.findViewById(R.id.iv_panel_cancel);
        voiceList = view.findViewById(R.id.rv_voice_type);
    }

    @Override
    protected void initUi() {
        // Activity-scoped, so getSelectedAsset sees the clip chosen on the timeline.
        editorViewModel = new ViewModelProvider(activity, viewModelFactory).get(EditPreviewViewModel.class);
        // Cleared first so that a second initUi call does not append the presets twice.
        voiceTypes.clear();
        // The order of these lines is the order on screen. Every preset starts unchecked, and
        // selectType then frames the one that matches.
        voiceTypes.add(new VoiceTypeBean(0f, R.drawable.icon_list_none, getString(R.string._none), false));
        voiceTypes.add(new VoiceTypeBean(0.65f, R.drawable.icon_change_voice, getString(R.string.male_voice), false));
        voiceTypes.add(new VoiceTypeBean(1.44f, R.drawable.icon_change_voice, getString(R.string.female_voice), false));
        voiceTypes.add(new VoiceTypeBean(1.8f, R.drawable.icon_change_voice, getString(R.string.lori), false));
        voiceTypes.add(new VoiceTypeBean(0.75f, R.drawable.icon_change_voice, getString(R.string.uncle), false));
        voiceTypes.add(new VoiceTypeBean(0.55f, R.drawable.icon_change_voice, getString(R.string.monsters), false));
        adapter = new VoiceTypeAdapter(context, voiceTypes, this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        // The presets scroll sideways in a single row.
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        voiceList.setLayoutManager(layoutManager);
        voiceList.setAdapter(adapter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_audio_voice_change_panel;
    }

    @Override
    protected void initListeners() {
        navTitle.setText(R.string.change_of_voice);
        // The selected clip's voice is shown checked.
        HAEAudioAsset asset = (HAEAudioAsset) editorViewModel.getSelectedAsset();
        // With no selected clip, 0 is used, which checks the "none" preset.
        selectType(asset == null ? 0f : asset.getSoundType());
    }

    @Override
    protected void initData() {
        registerBackCallback();
        sureButton.setOnClickListener(this::onSureClick);
        cancelButton.setOnClickListener(this::onCancelClick);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // Running initListeners again re-reads the clip's voice, so a reshown panel checks the
            // current clip's preset rather than the last one tapped here.
            initListeners();
        }
    }

    @Override
    public void onItemClick(int position, VoiceTypeBean item) {
        // A tap only moves the check; nothing reaches the clip until OK.
        selectType(item.getType());
    }

    private void selectType(float type) {
        selectedType = type;
        for (VoiceTypeBean bean : voiceTypes) {
            // Floats are compared with nearlyEquals, not ==. Trace: a clip type of 1.44 checks the
            // female preset; a type that matches no preset leaves every row unframed while
            // selectedType still holds it.
            bean.setEnabled(DensityUtils.nearlyEquals(bean.getType(), type));
        }
        // All rows are redrawn because the checked row can move anywhere in the list.
        adapter.notifyDataSetChanged();
    }

    private void onSureClick(View v) {
        HAEAudioAsset asset = (HAEAudioAsset) editorViewModel.getSelectedAsset();
        // changePitch is skipped when there is no clip or when the choice equals the clip's
        // current type. Refresh and playback follow only a true result, and the menu opens in
        // every case.
        if (asset != null && !DensityUtils.nearlyEquals(asset.getSoundType(), selectedType)
            && editorViewModel.changePitch(selectedType)) {
            editorViewModel.refreshTrackState();
            playSelected(editorViewModel);
        }
        navController.navigate(R.id.audioEditMenuFragment);
    }

    private void onCancelClick(View v) {
        navController.navigate(R.id.audioEditMenuFragment);
    }

    /**
     * The voices in a row: icon (framed when checked) and name.
     */
    static class VoiceTypeAdapter extends RecyclerView.Adapter<VoiceTypeAdapter.VoiceTypeViewHolder> {
        /**
         * The adapter is static, so it carries its own context, list and listener instead of
         * reaching into the fragment. It inflates the same item layout as the noise-reduction
         * list.
         */
        private final Context context;
        private final List<VoiceTypeBean> voiceTypes;
        private final ItemClickListener<VoiceTypeBean> itemClickListener;

        VoiceTypeAdapter(Context context, List<VoiceTypeBean> voiceTypes, ItemClickListener<VoiceTypeBean> itemClickListener) {
            this.context = context;
            this.voiceTypes = voiceTypes;
            this.itemClickListener = itemClickListener;
        }

        @NonNull
        @Override
        public VoiceTypeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.audio_adapter_voice_change_item, parent, false);
            return new VoiceTypeViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull VoiceTypeViewHolder holder, int position) {
            VoiceTypeBean bean = voiceTypes.get(position);
            holder.nameView.setText(bean.getVoiceName());
            // The frame shows the checked state and is set on every bind because holders are
            // reused.
            holder.iconView.setBackground(ContextCompat.getDrawable(context, bean.isEnabled()
                ? R.drawable.audio_panel_list_item_corner_checked_style : R.drawable.audio_panel_list_item_corner_style));
            holder.iconView.setImageDrawable(ContextCompat.getDrawable(context, bean.getStyleIcon()));
        }

        @Override
        public int getItemCount() {
            return voiceTypes.size();
        }

        class VoiceTypeViewHolder extends RecyclerView.ViewHolder {
            final TextView nameView;
            final ImageView iconView;

            VoiceTypeViewHolder(@NonNull View itemView) {
                super(itemView);
                nameView = itemView.findViewById(R.id.tv_style);
                iconView = itemView.findViewById(R.id.iv_icon);
                // Only the icon takes taps, through OnClickRepeatedListener with 500L.
                iconView.setOnClickListener(new OnClickRepeatedListener(this::onItemClick, 500L));
            }

            private void onItemClick(View view) {
                // NO_POSITION (-1) and indices past the list are dropped, so a tap during a layout
                // change does nothing.
                int position = getAdapterPosition();
                if (position >= 0 && position < voiceTypes.size()) {
                    itemClickListener.onItemClick(position, voiceTypes.get(position));
                }
            }
        }
    }
}
