/*
 * Backs a two-item noise reduction picker, with none and reduce noise as the items. It turns noise
 * reduction on or off for the selected audio asset, or for every asset on every audio lane.
 * loadReduceNoiseState publishes 1 or 0 through selectedLiveData from the selected asset's current
 * state, matching the item positions. setEditor must be called before any method except loadItems.
 */
package com.huawei.hms.audioeditor.ui.effect;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.huawei.hms.audioeditor.sdk.asset.HAEAsset;
import com.huawei.hms.audioeditor.sdk.asset.HAEAudioAsset;
import com.huawei.hms.audioeditor.sdk.lane.HAEAudioLane;
import com.huawei.hms.audioeditor.ui.R;
import com.huawei.hms.audioeditor.ui.bean.ItemStateBean;

import java.util.ArrayList;
import java.util.List;

public class ReduceNoiseViewModel extends AndroidViewModel {
    private Context context;

    private EditPreviewViewModel editor;

    public MutableLiveData<List<ItemStateBean>> itemsLiveData = new MutableLiveData<>();

    public MutableLiveData<Integer> selectedLiveData = new MutableLiveData<>();

    /**
     * Built once; later loadItems calls return early and do not publish the list again.
     */
    private List<ItemStateBean> items;

    public ReduceNoiseViewModel(@NonNull Application application) {
        super(application);
        context = application.getApplicationContext();
    }


    public void loadItems() {
        if (items == null) {
            items = new ArrayList<>();
        }
        if (items.size() > 0) {
            return;
        }
        items.add(new ItemStateBean(context.getResources().getString(R.string._none), R.drawable.icon_list_none));
        items.add(new ItemStateBean(context.getResources().getString(R.string.reduce_noise), R.drawable.icon_audio_volume_speed));
        itemsLiveData.setValue(items);
    }

    public void setEditor(EditPreviewViewModel editor) {
        this.editor = editor;
    }

    /**
     * Requires a selected asset and a selected lane. Returns false when the selection is not
     * audio, and otherwise whatever the lane reports.
     */
    public boolean applyNoiseReduction(boolean isOpen) {
        if (editor.getSelectedAsset().getType() != HAEAsset.HAEAssetType.AUDIO) {
            return false;
        }
        return editor.getSelectedLane().addAssetReduceNoise(editor.getSelectedAsset().getIndex(), isOpen);
    }

    public void loadReduceNoiseState() {
        HAEAsset haeAsset = editor.getSelectedAsset();
        if (haeAsset == null) {
            return;
        }
        if (haeAsset.getType() == HAEAsset.HAEAssetType.AUDIO && haeAsset instanceof HAEAudioAsset) {
            HAEAudioAsset haeAudioAsset = (HAEAudioAsset) haeAsset;
            // 1 means reduction is on and 0 means off, matching the positions of the reduce noise
            // and none items.
            int selectValue = haeAudioAsset.isReduceNoise() ? 1 : 0;
            selectedLiveData.setValue(selectValue);
        }

    }

    /**
     * Applies the setting to every asset on every lane whatever its type, and ignores each lane's
     * result, so it always reports true.
     */
    public boolean applyReduceNoiseToAll(boolean enabled) {
        List<HAEAudioLane> haeAudioLanes = editor.getTimeLine().getAllAudioLane();
        for (int i = 0; i < haeAudioLanes.size(); i++) {
            for (HAEAsset haeAsset : haeAudioLanes.get(i).getAssets()) {
                haeAudioLanes.get(i).addAssetReduceNoise(haeAsset.getIndex(), enabled);
            }
        }
        return true;
    }

}
