/*
 * Offers five environment options, none at level -1 and four environment types at levels 0 to 3,
 * and enables the one whose level matches the selected asset's environment type. loadEnvironments
 * rebuilds the list, calls selectCurrentEnvironment to publish the matching item through
 * selectedLiveData, then sets each item's enabled flag and publishes the list. setEditor must be
 * called first, and selectCurrentEnvironment needs the items list that loadEnvironments builds.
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

public class EnvironmentViewModel extends AndroidViewModel {
    private static final String TAG = "g";

    private Context context;

    private EditPreviewViewModel editor;

    public MutableLiveData<List<SoundFieldCommonStyleBean>> itemsLiveData = new MutableLiveData<>();

    /**
     * Holds the item that matched last; nothing clears it when no item matches, so an earlier
     * selection can remain.
     */
    public MutableLiveData<SoundFieldCommonStyleBean> selectedLiveData = new MutableLiveData<>();

    /**
     * Reused across loads: cleared and refilled instead of replaced, so the list published to
     * itemsLiveData stays the same instance.
     */
    private List<SoundFieldCommonStyleBean> items;

    public EnvironmentViewModel(@NonNull Application application) {
        super(application);
        context = application.getApplicationContext();
    }

    public void selectCurrentEnvironment() {
        HAEAudioAsset audioAsset = (HAEAudioAsset) editor.getSelectedAsset();
        if (audioAsset != null) {
            for (int i = 0; i < items.size(); i++) {
                // Levels are compared within 0.0000001, so an environment type of 2 selects the
                // item with level 2; a type that no item carries selects nothing.
                if (Math.abs(items.get(i).getStyleLevel() - audioAsset.getRequestParas().getEnvironmentType()) < 0.0000001F) {
                    selectedLiveData.setValue(items.get(i));
                }
            }
        } else {
            SmartLog.e(TAG, "Does not select asset");
        }
    }

    public void setEditor(EditPreviewViewModel editor) {
        this.editor = editor;
    }

    public void loadEnvironments() {
        if (items == null) {
            items = new ArrayList<>();
        } else {
            items.clear();
        }
        items.add(new SoundFieldCommonStyleBean(context.getResources().getString(R.string._none), R.drawable.icon_list_none, -1, true));
        items.add(new SoundFieldCommonStyleBean(context.getResources().getString(R.string.environment_gb), R.drawable.icon_guangbo, 0, false));
        items.add(new SoundFieldCommonStyleBean(context.getResources().getString(R.string.environment_tel), R.drawable.ic_phone, 1, false));
        items.add(new SoundFieldCommonStyleBean(context.getResources().getString(R.string.environment_sx), R.drawable.icon_shuixia, 2, false));
        items.add(new SoundFieldCommonStyleBean(context.getResources().getString(R.string.environment_cd), R.drawable.icon_liushengji, 3, false));
        selectCurrentEnvironment();
        // If no item has ever matched, the flags stay as built, leaving only none enabled;
        // otherwise the item with the selected level is enabled and the rest are disabled.
        if (selectedLiveData != null && selectedLiveData.getValue() != null) {
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).getStyleLevel() == selectedLiveData.getValue().getStyleLevel()) {
                    items.get(i).setEnabled(true);
                } else {
                    items.get(i).setEnabled(false);
                }
            }
        }
        itemsLiveData.setValue(items);
    }
}
