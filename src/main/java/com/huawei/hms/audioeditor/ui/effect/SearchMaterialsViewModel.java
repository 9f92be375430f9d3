/*
 * searchMaterials builds one callback and either browses a column or runs a keyword search, both
 * with an offset of page times the page size. That shared callback marks the items already on disk
 * and sets hasMore before posting the list. downloadMaterial skips the download when the file
 * already exists and otherwise posts progress, success or failure. Each of these carries the two
 * positions it was given, so the caller can find the item again. localFile gives the single path
 * that both the check and the download use.
 */
package com.huawei.hms.audioeditor.ui.effect;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.huawei.hms.audioeditor.sdk.HAEMaterialsManageFile;
import com.huawei.hms.audioeditor.sdk.materials.bean.MaterialsCutContent;
import com.huawei.hms.audioeditor.sdk.materials.network.CloudCallBackListener;
import com.huawei.hms.audioeditor.sdk.materials.network.MaterialsCallBack;
import com.huawei.hms.audioeditor.sdk.materials.network.MaterialsCloudDataManager;
import com.huawei.hms.audioeditor.sdk.materials.network.MaterialsDownloadCallBack;
import com.huawei.hms.audioeditor.sdk.materials.network.request.MaterialsCutContentEvent;
import com.huawei.hms.audioeditor.sdk.materials.network.response.MaterialsDownLoadUrlResp;
import com.huawei.hms.audioeditor.ui.R;
import com.huawei.hms.audioeditor.ui.common.bean.MaterialDownloadState;
import com.huawei.hms.audioeditor.ui.common.utils.FileUtils;

import java.io.File;
import java.util.List;

/**
 * One list of materials: a page of a column's materials, or of a search when the column content
 * holds a keyword; and the downloads of its items into the editor's materials folder. An item
 * whose file is already there counts as downloaded.
 */
public class SearchMaterialsViewModel extends AndroidViewModel {
    /**
     * Sets the request size, and a reply of exactly this size is taken to mean more pages may
     * follow.
     */
    private static final int PAGE_SIZE = 20;

    private final MutableLiveData<List<MaterialsCutContent>> searchResults = new MutableLiveData<>();

    private final MutableLiveData<String> errorString = new MutableLiveData<>();

    /**
     * Starts false, so nothing is offered for loading until a full page has come back.
     */
    private final MutableLiveData<Boolean> hasMore = new MutableLiveData<>(false);

    private final MutableLiveData<MaterialDownloadState> downloadProgress = new MutableLiveData<>();

    private final MutableLiveData<MaterialDownloadState> downloadSuccess = new MutableLiveData<>();

    private final MutableLiveData<MaterialDownloadState> downloadFail = new MutableLiveData<>();

    private final HAEMaterialsManageFile materialsManager = new HAEMaterialsManageFile();

    public SearchMaterialsViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Pages count from zero: page 0 asks from offset 0 and page 2 from offset 40; page must not be
     * null, since it is unboxed to compute the offset.
     */
    public void searchMaterials(MaterialsCutContent column, Integer page) {
        MaterialsCallBack<List<MaterialsCutContent>> callBack = new MaterialsCallBack<List<MaterialsCutContent>>() {
            @Override
            public void onFinish(List<MaterialsCutContent> response) {
                // Items whose file is already in the materials folder get their local path and
                // status 2 before the list is posted, so they show as downloaded with no download.
                for (MaterialsCutContent content : response) {
                    File file = localFile(content);
                    if (file.isFile()) {
                        content.setLocalPath(file.getPath());
                        content.setStatus(2);
                    }
                }
                // A page of 20 items sets hasMore to true and one of 13 sets it to false; after a
                // last page of exactly 20, the next request comes back empty and sets it to false.
                hasMore.postValue(response.size() == PAGE_SIZE);
                searchResults.postValue(response);
            }

            @Override
            public void onError(int errorCode) {
                // The error code is not used, so every failure shows the same text.
                errorString.postValue(getApplication().getString(R.string.audio_load_failed));
            }
        };
        // TextUtils.isEmpty is true for null as well as an empty keyword, and both cases browse
        // the column by menu id and content id.
        if (TextUtils.isEmpty(column.getKeyword())) {
            materialsManager.getMaterialsByColumnId(column.getMaterialMenuId(), column.getContentId(),
                page * PAGE_SIZE, PAGE_SIZE, callBack);
            return;
        }
        MaterialsCutContentEvent event = new MaterialsCutContentEvent();
        event.setKeyword(column.getKeyword());
        event.setMaterialMenuId(column.getMaterialMenuId());
        event.setOffset(page * PAGE_SIZE);
        event.setCount(PAGE_SIZE);
        // The keyword search reports through a separate listener, which is adapted to the same
        // callback so results are marked and paged in the same way.
        MaterialsCloudDataManager.searchMaterials(event, new CloudCallBackListener() {
            @Override
            @SuppressWarnings("unchecked")
            public void onFinish(Object response) {
                // The search result arrives as an Object and is cast to the list type without a
                // check.
                callBack.onFinish((List<MaterialsCutContent>) response);
            }

            @Override
            public void onUpdate(Object progress) {
            }

            @Override
            public void onError(Exception exception) {
                // The exception is replaced by the code 4004, which the shared callback does not
                // read.
                callBack.onError(4004);
            }
        });
    }

    /**
     * The address the material downloads from.
     */
    public void loadDownloadUrl(MaterialsCutContent content, MaterialsCallBack<MaterialsDownLoadUrlResp> callBack) {
        materialsManager.getDownLoadUrlById(content.getContentId(), callBack);
    }

    /**
     * Downloads the material (from its download URL) into the materials folder, reporting progress,
     * success (the content then has its local path, status 2) or failure.
     */
    public void downloadMaterial(int position, int dataPosition, MaterialsCutContent content) {
        File file = localFile(content);
        // A file already on disk is reported as a success at 100 % right away, and no request is
        // sent.
        if (file.isFile()) {
            content.setLocalPath(file.getPath());
            content.setStatus(2);
            downloadSuccess.postValue(new MaterialDownloadState(position, dataPosition, content, 100));
            return;
        }
        // Status 1 is set before the request starts, and only the success path below changes it
        // again.
        content.setStatus(1);
        // The target folder comes from localFile, but the path stored on success is the one the
        // callback reports.
        materialsManager.downloadResource(content.getDownloadUrl(), file.getParent(), content.getContentId(),
            new MaterialsDownloadCallBack() {
                @Override
                public void onDownloading(int progress) {
                    downloadProgress.postValue(new MaterialDownloadState(position, dataPosition, content, progress));
                }

                @Override
                public void onDownloadSuccess(File downloaded) {
                    content.setLocalPath(downloaded.getPath());
                    content.setStatus(2);
                    downloadSuccess.postValue(new MaterialDownloadState(position, dataPosition, content, 100));
                }

                @Override
                public void onDownloadFailed(int errorCode) {
                    // A failure is posted with progress 0.
                    downloadFail.postValue(new MaterialDownloadState(position, dataPosition, content, 0));
                }
            });
    }

    private File localFile(MaterialsCutContent content) {
        File dir = new File(FileUtils.getAudioEditDir(getApplication()), "materials");
        // mkdirs runs on every call; it returns false when the folder already exists, and that
        // result is not checked.
        dir.mkdirs();
        // Content id abc maps to materials/abc.wav under the editor's folder.
        return new File(dir, content.getContentId() + ".wav");
    }

    public MutableLiveData<List<MaterialsCutContent>> getSearchResults() {
        return searchResults;
    }

    public MutableLiveData<String> getErrorString() {
        return errorString;
    }

    public MutableLiveData<Boolean> getHasMore() {
        return hasMore;
    }

    public MutableLiveData<MaterialDownloadState> getDownloadProgress() {
        return downloadProgress;
    }

    public MutableLiveData<MaterialDownloadState> getDownloadSuccess() {
        return downloadSuccess;
    }

    public MutableLiveData<MaterialDownloadState> getDownloadFail() {
        return downloadFail;
    }
}
