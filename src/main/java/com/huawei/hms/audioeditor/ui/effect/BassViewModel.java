/*
 * Builds two bass options, none at level 0 and heavy bass at level 1, and enables the one that
 * matches the selected asset's getLbaModule value. loadBassOptions first calls loadSelectedBass to
 * publish that level in selectedLiveData, then sets each option's enabled flag and publishes the
 * list through optionsLiveData. setEditor must be called before either load method, because both
 * read the selected asset from the editor.
 */
package com.huawei.hms.audioeditor.ui.effect;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.huawei.hms.audioeditor.sdk.asset.HAEAudioAsset;
import com.huawei.hms.audioeditor.sdk.util.SmartLog;
import com.huawei.hms.audioeditor.ui.R;
import com.huawei.hms.audioeditor.ui.bean.SoundFieldCommonStyleBean;

import java.util.ArrayList;
import java.util.List;

public class BassViewModel extends AndroidViewModel {
    private static final String TAG = "i";

    private Context context;

    private EditPreviewViewModel editor;

    public MutableLiveData<List<SoundFieldCommonStyleBean>> optionsLiveData = new MutableLiveData<>();

    /**
     * Starts at 0, the level of the none option, so there is a value to compare against before any
     * asset is read.
     */
    public MutableLiveData<Integer> selectedLiveData = new MutableLiveData<>(0);

    public BassViewModel(@NonNull Application application) {
        super(application);
        context = application.getApplicationContext();
    }

    public void loadSelectedBass() {
        // The cast expects the selected asset, when there is one, to be an audio asset.
        HAEAudioAsset asset = (HAEAudioAsset) editor.getSelectedAsset();
        if (asset != null) {
            selectBass(asset.getRequestParas().getLbaModule());
        } else {
            // With no selection the none level 0 is published, so the none option ends up enabled.
            selectBass(0);
            SmartLog.e(TAG, "Does not select asset");
        }
    }

    public void selectBass(int module) {
        selectedLiveData.setValue(module);
    }

    public void setEditor(EditPreviewViewModel editor) {
        this.editor = editor;
    }

    public void loadBassOptions() {
        List<SoundFieldCommonStyleBean> options = new ArrayList<>();
        options.add(new SoundFieldCommonStyleBean(context.getResources().getString(R.string._none), R.drawable.icon_list_none, 0, true));
        options.add(new SoundFieldCommonStyleBean(context.getResources().getString(R.string.heavy_bass), R.drawable.icon_style_zdy, 1, false));
        loadSelectedBass();
        // A stored level of 1 enables heavy bass and disables none, and a level of 0 does the
        // reverse; any other level disables both. setValue above runs synchronously, so the value
        // read here is the one just set.
        for (int i = 0; i < options.size(); i++) {
            if (options.get(i).getStyleLevel() == selectedLiveData.getValue().intValue()) {
                options.get(i).setEnabled(true);
            } else {
                options.get(i).setEnabled(false);
            }
        }
        optionsLiveData.setValue(options);
    }
}
