/*
 * Offers five surround options, none at level -1 followed by levels 2, 0, 1 and 3 in display
 * order, and enables the one whose level equals the selected asset's surround type.
 * loadSurroundOptions rebuilds the list and calls loadSelectedSurround, which publishes a bean
 * carrying only that type in selectedLiveData. It then sets each option's enabled flag and
 * publishes the list. setEditor must be called first.
 */
package com.huawei.hms.audioeditor.ui.effect;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.huawei.hms.audioeditor.sdk.asset.HAEAudioAsset;
import com.huawei.hms.audioeditor.sdk.engine.audio.RequestParas;
import com.huawei.hms.audioeditor.sdk.util.SmartLog;
import com.huawei.hms.audioeditor.ui.R;
import com.huawei.hms.audioeditor.ui.bean.SoundFieldCommonStyleBean;

import java.util.ArrayList;
import java.util.List;

public class SurroundViewModel extends AndroidViewModel {
    private static final String TAG = "l";

    private Context context;

    private EditPreviewViewModel editor;

    public MutableLiveData<List<SoundFieldCommonStyleBean>> optionsLiveData = new MutableLiveData<>();

    /**
     * Holds a bean built only to carry the level; it is never one of the options, so matching has
     * to compare getStyleLevel values and not object identity.
     */
    public MutableLiveData<SoundFieldCommonStyleBean> selectedLiveData = new MutableLiveData<>();

    /**
     * Cleared and refilled on each load, which keeps the same list instance.
     */
    private List<SoundFieldCommonStyleBean> options;

    public SurroundViewModel(@NonNull Application application) {
        super(application);
        context = application.getApplicationContext();
    }

    public void loadSelectedSurround() {
        HAEAudioAsset asset = (HAEAudioAsset) editor.getSelectedAsset();
        if (asset != null) {
            RequestParas requestParas = asset.getRequestParas();
            // Only the style level is set on this bean; the name and icon are left as the
            // no-argument constructor leaves them.
            SoundFieldCommonStyleBean styleBean = new SoundFieldCommonStyleBean();
            styleBean.setStyleLevel(requestParas.getSurroundType());
            selectedLiveData.setValue(styleBean);
        } else {
            SmartLog.e(TAG, "Does not select asset");
        }
    }

    public void setEditor(EditPreviewViewModel editor) {
        this.editor = editor;
    }

    public void loadSurroundOptions() {
        if (options == null) {
            options = new ArrayList<>();
        } else {
            options.clear();
        }
        options.add(new SoundFieldCommonStyleBean(context.getResources().getString(R.string._none), R.drawable.icon_list_none, -1, true));
        options.add(new SoundFieldCommonStyleBean(context.getResources().getString(R.string.sound_2), R.drawable.icon_soundground_lingting, 2, false));
        options.add(new SoundFieldCommonStyleBean(context.getResources().getString(R.string.sound_0), R.drawable.icon_soundground_kuanguang, 0, false));
        options.add(new SoundFieldCommonStyleBean(context.getResources().getString(R.string.sound_1), R.drawable.icon_soundground_qianzhi, 1, false));
        options.add(new SoundFieldCommonStyleBean(context.getResources().getString(R.string.sound_3), R.drawable.icon_soundground_hongda, 3, false));
        loadSelectedSurround();
        // A surround type of 0 enables the third option and disables the rest, and a type that no
        // option carries disables all five. With no asset and no earlier selection, the flags stay
        // as built and only none is enabled.
        if (selectedLiveData != null && selectedLiveData.getValue() != null) {
            for (int i = 0; i < options.size(); i++) {
                if (options.get(i).getStyleLevel() == selectedLiveData.getValue().getStyleLevel()) {
                    options.get(i).setEnabled(true);
                } else {
                    options.get(i).setEnabled(false);
                }
            }
        }
        optionsLiveData.setValue(options);
    }

}
