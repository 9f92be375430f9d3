/*
 * Shared base of the separation panels. It loads the list of extractable parts from the cloud,
 * tracks which parts the user checks, runs one separation of the selected clip for those parts,
 * and updates each row as results arrive. separationBeans is the adapter's list, so each change to
 * it is followed by refreshSeparationList. Separation callbacks are posted to the main looper
 * before they touch the list or the views. The view model's processing flag blocks both a second
 * start and the cancel button until endSeparation clears it.
 */
package com.huawei.hms.audioeditor.ui.editor.panel.fragments;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.hms.audioeditor.sdk.AudioSeparationCallBack;
import com.huawei.hms.audioeditor.sdk.AudioSeparationImpl;
import com.huawei.hms.audioeditor.sdk.asset.HAEAsset;
import com.huawei.hms.audioeditor.sdk.bean.SeparationBean;
import com.huawei.hms.audioeditor.sdk.materials.network.SeparationCloudDataManager;
import com.huawei.hms.audioeditor.sdk.materials.network.request.SeparationInstrumentTypeEvent;
import com.huawei.hms.audioeditor.sdk.util.FileUtil;
import com.huawei.hms.audioeditor.ui.R;
import com.huawei.hms.audioeditor.ui.common.BaseFragment;
import com.huawei.hms.audioeditor.ui.common.utils.DateTimeUtil;
import com.huawei.hms.audioeditor.ui.common.utils.FileUtils;
import com.huawei.hms.audioeditor.ui.common.utils.ToastUtils;
import com.huawei.hms.audioeditor.ui.common.widget.dialog.LoadingIndicatorView;
import com.huawei.hms.audioeditor.ui.editor.panel.adapter.InstrumentAdapter;
import com.huawei.hms.audioeditor.ui.effect.EditPreviewViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The separation panels: the parts the cloud can extract (mode 0 the voice and the accompaniment,
 * any other mode the other instruments), checked ones extracted from the selected clip, and a
 * finished part's "use" adds it to the timeline as a clip. While a separation runs the editor
 * keeps the panel (the view model's processing state).
 */
public abstract class BaseSeparationPanelFragment extends BaseFragment {
    /**
     * These are the row data. The code here sets a row's status to 1 when its part starts and to 3
     * when endSeparation gives up on it, and selectInstrument treats status 2 as finished.
     */
    final List<SeparationBean> separationBeans = new ArrayList<>();

    int separationMode;

    EditPreviewViewModel viewModel;

    View confirmView;

    LoadingIndicatorView loadingIndicatorView;

    /**
     * Holds the instruments the user has checked, each at most once. A separation starts with a
     * copy of this list.
     */
    private final List<String> checkedInstruments = new ArrayList<>();

    /**
     * The separation answers on its own thread, and may do so after the panel has left.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private InstrumentAdapter adapter;

    private RecyclerView instrumentList;

    private TextView titleView;

    private TextView emptyView;

    private View cancelView;

    /**
     * The panel's title.
     */
    protected abstract int getTitleId();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_audio_separation_panel;
    }

    @Override
    protected void initView(View view) {
        cancelView = view.findViewById(R.id.iv_panel_cancel);
        titleView = view.findViewById(R.id.tv_panel_nav_title);
        confirmView = view.findViewById(R.id.iv_panel_sure);
        instrumentList = view.findViewById(R.id.rv_instrument);
        emptyView = view.findViewById(R.id.tv_empty);
        loadingIndicatorView = view.findViewById(R.id.indicator);
    }

    @Override
    protected void initUi() {
        // Scoped to the activity, so the processing flag and the selected clip are the editor's
        // own.
        viewModel = new ViewModelProvider(requireActivity(), viewModelFactory).get(EditPreviewViewModel.class);
        // The adapter gets the same separationBeans list that the result callbacks below modify.
        adapter = new InstrumentAdapter(separationBeans, new InstrumentSelectionListener(this));
        instrumentList.setLayoutManager(new LinearLayoutManager(getContext()));
        instrumentList.setAdapter(adapter);
    }

    @Override
    protected void initListeners() {
        titleView.setText(getTitleId());
        loadingIndicatorView.show();
        SeparationInstrumentTypeEvent event = new SeparationInstrumentTypeEvent();
        event.setType("seperation");
        // The answer comes through SeparationTypeCallback, which holds a reference to this panel.
        SeparationCloudDataManager.queryTypeInfo(event, new SeparationTypeCallback(this));
    }

    @Override
    protected void initData() {
        cancelView.setOnClickListener(v -> {
            // While a separation runs, the cancel button does nothing, so the panel cannot be left
            // in the middle of a job.
            if (!viewModel.isProcessing()) {
                navController.navigate(R.id.audioEditMenuFragment);
            }
        });
        confirmView.setOnClickListener(v -> startSeparation());
    }

    /**
     * Call this after any change to separationBeans. The empty text shows whenever the list has no
     * parts, for example before the type query has filled it.
     */
    final void refreshSeparationList() {
        adapter.notifyDataSetChanged();
        emptyView.setVisibility(separationBeans.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * An instrument was checked.
     */
    final void onDragStart(String instrument) {
        // The contains check keeps duplicates out, so the single remove in onDragEnd is enough to
        // uncheck an instrument.
        if (!checkedInstruments.contains(instrument)) {
            checkedInstruments.add(instrument);
        }
    }

    /**
     * An instrument was unchecked.
     */
    final void onDragEnd(String instrument) {
        checkedInstruments.remove(instrument);
    }

    /**
     * "use" of a finished part: its file is added to the timeline as a clip.
     */
    final void selectInstrument(String instrument) {
        for (SeparationBean bean : separationBeans) {
            // Only a part with status 2 can be used. The first matching part is added, and if none
            // matches, nothing happens.
            if (bean.getInstrument().equals(instrument) && bean.getStatus() == 2) {
                viewModel.addAudioFile(bean.getDesc(), bean.getOutAudioPath(), false);
                return;
            }
        }
    }

    private void startSeparation() {
        HAEAsset asset = viewModel.getSelectedAsset();
        // The order of checks matters. A missing clip gets a message, while an empty selection or
        // a running job is ignored without one.
        if (asset == null) {
            ToastUtils.makeText(getContext(), getString(R.string.separation_select_clip)).show();
            return;
        }
        if (checkedInstruments.isEmpty() || viewModel.isProcessing()) {
            return;
        }
        // Checked rows are shown as running before the job starts.
        for (SeparationBean bean : separationBeans) {
            if (checkedInstruments.contains(bean.getInstrument())) {
                bean.setStatus(1);
            }
        }
        refreshSeparationList();
        // The flag is set before the job starts, so a second confirm or a cancel cannot slip in.
        viewModel.setProcessingState(true);
        confirmView.setEnabled(false);
        AudioSeparationImpl separation = new AudioSeparationImpl();
        // A copy is passed, so checking or unchecking rows during the run does not change the
        // job's list.
        separation.setInstruments(new ArrayList<>(checkedInstruments));
        String outDir = FileUtils.getAudioEditDir(requireContext()) + "/separation";
        // Adding a timestamp to the clip's file name keeps the outputs of repeated runs on the
        // same clip apart.
        String fileName = FileUtil.getFileName(asset.getPath()) + "_" + DateTimeUtil.getTimeStamp();
        separation.startSeparation(asset.getPath(), outDir, fileName, new AudioSeparationCallBack() {
            @Override
            public void onResult(SeparationBean result) {
                // The update is posted to the main thread, where the list and the adapter are
                // used.
                mainHandler.post(() -> {
                    for (SeparationBean bean : separationBeans) {
                        // Every row for the result's instrument takes the result's status and
                        // output path, which is how a row becomes usable by selectInstrument.
                        if (bean.getInstrument().equals(result.getInstrument())) {
                            bean.setStatus(result.getStatus());
                            bean.setOutAudioPath(result.getOutAudioPath());
                        }
                    }
                    refreshSeparationList();
                });
            }

            @Override
            public void onFinish(List<SeparationBean> results) {
                // A normal finish ends the run without a message, while failure and cancel show
                // one.
                mainHandler.post(() -> endSeparation(false));
            }

            @Override
            public void onFail(int errorCode) {
                mainHandler.post(() -> endSeparation(true));
            }

            @Override
            public void onCancel() {
                mainHandler.post(() -> endSeparation(true));
            }
        });
    }

    /**
     * Parts still running are marked failed after a failure or cancel.
     */
    private void endSeparation(boolean failed) {
        // This also runs after a normal finish, so any part still at status 1 then becomes 3.
        for (SeparationBean bean : separationBeans) {
            if (bean.getStatus() == 1) {
                bean.setStatus(3);
            }
        }
        // isAdded guards getString and the toast when the answer arrives after the panel has left.
        if (failed && isAdded()) {
            ToastUtils.makeText(getContext(), getString(R.string.separation_failed)).show();
        }
        viewModel.setProcessingState(false);
        confirmView.setEnabled(true);
        refreshSeparationList();
    }
}
