/*
 * loadMaterials checks the network first, then asks the materials manager for the child columns of
 * a column. The result or the error comes back through a callback and is posted to LiveData. The
 * setters for the selection and the network state use setValue, so they must be called on the main
 * thread. setActivity swaps the context that the error texts are read from.
 */
package com.huawei.hms.audioeditor.ui.effect;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.huawei.hms.audioeditor.common.network.NetworkUtil;
import com.huawei.hms.audioeditor.sdk.HAEMaterialsManageFile;
import com.huawei.hms.audioeditor.sdk.materials.bean.MaterialsCutContent;
import com.huawei.hms.audioeditor.sdk.materials.network.MaterialsCallBack;
import com.huawei.hms.audioeditor.ui.R;

import java.util.List;

/**
 * A materials panel's state, shared with its pages: the columns of a menu, the material chosen in
 * a page (selectedMaterial) or in the search panel (selectedContent), load errors and the network
 * state.
 */
public class ParentMaterialsViewModel extends AndroidViewModel {
    /**
     * Child columns from the last successful load; a failed load or a missing network leaves the
     * previous list in place.
     */
    private final MutableLiveData<List<MaterialsCutContent>> materialsData = new MutableLiveData<>();

    private final MutableLiveData<MaterialsCutContent> selectedMaterial = new MutableLiveData<>();

    private final MutableLiveData<MaterialsCutContent> selectedContent = new MutableLiveData<>();

    /**
     * One message per failure; the no-network case and error code 2009 produce the same text.
     */
    private final MutableLiveData<String> errorMessage = new MutableLiveData<>();

    private final MutableLiveData<Boolean> loadingData = new MutableLiveData<>();

    private final MutableLiveData<Boolean> networkConnected = new MutableLiveData<>();

    private final HAEMaterialsManageFile materialsManager = new HAEMaterialsManageFile();

    /**
     * Starts as the application, so error texts use the application's configuration until
     * setActivity is called.
     */
    private Context context;

    public ParentMaterialsViewModel(@NonNull Application application) {
        super(application);
        context = application;
    }

    /**
     * Error texts use the activity's configuration (its locale).
     */
    public void setActivity(Activity activity) {
        // The new context is built from the application context with the activity's configuration,
        // so no reference to the activity itself is kept here.
        context = activity.getApplicationContext()
            .createConfigurationContext(activity.getResources().getConfiguration());
    }

    /**
     * Loads the columns of the menu; without a network, or on a failure, an error message instead.
     */
    public void loadMaterials(String fatherColumnId) {
        // No request is sent in this case.
        if (!NetworkUtil.isNetworkConnected()) {
            errorMessage.postValue(context.getString(R.string.text_to_audio_error_2));
            return;
        }
        materialsManager.getColumnsByFatherColumnId(fatherColumnId, new MaterialsCallBack<List<MaterialsCutContent>>() {
            @Override
            public void onFinish(List<MaterialsCutContent> response) {
                // postValue can be called from any thread; observers receive the value on the main
                // thread.
                materialsData.postValue(response);
            }

            @Override
            public void onError(int errorCode) {
                // Error code 2009 gets the same text as the network check above, and every other
                // code gets the generic load-failed text.
                errorMessage.postValue(context.getString(
                    errorCode == 2009 ? R.string.text_to_audio_error_2 : R.string.audio_load_failed));
            }
        });
    }

    public MutableLiveData<List<MaterialsCutContent>> getMaterialsData() {
        return materialsData;
    }

    public MutableLiveData<MaterialsCutContent> getSelectedMaterial() {
        return selectedMaterial;
    }

    public void setSelectedMaterial(MaterialsCutContent content) {
        // setValue is a LiveData call that must run on the main thread, unlike the posted values
        // set by loads.
        selectedMaterial.setValue(content);
    }

    public MutableLiveData<MaterialsCutContent> getSelectedContent() {
        return selectedContent;
    }

    public void setSelectedContent(MaterialsCutContent content) {
        selectedContent.setValue(content);
    }

    public MutableLiveData<String> getErrorMessage() {
        return errorMessage;
    }

    public MutableLiveData<Boolean> getLoadingData() {
        return loadingData;
    }

    public MutableLiveData<Boolean> getNetworkConnected() {
        return networkConnected;
    }

    public void setNetworkConnected(boolean connected) {
        networkConnected.setValue(connected);
    }
}
