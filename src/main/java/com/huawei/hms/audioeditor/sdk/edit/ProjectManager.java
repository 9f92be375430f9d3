/*
 * Provides one shared entry point for creating, loading, copying, renaming, sizing, deleting and
 * listing edit projects, all persisted through the single HAELocalDataManager held by the
 * singleton. Ids come from FFmpegPathChecker.generateId. When getProjectById gets a blank or
 * unknown id, it returns a fresh in-memory project with a timestamp name rather than null, whereas
 * queryProject returns null for a blank id. Writes go through dataManager.updateProject, and
 * getDraftProjects reads every stored record back as a sorted list of HAEProject summaries.
 */
package com.huawei.hms.audioeditor.sdk.edit;

import android.text.TextUtils;

import com.huawei.hms.audioeditor.HAEEditorLibraryApplication;
import com.huawei.hms.audioeditor.sdk.HAEProject;
import com.huawei.hms.audioeditor.sdk.HuaweiAudioEditor;
import com.huawei.hms.audioeditor.sdk.asset.HAEAsset;
import com.huawei.hms.audioeditor.sdk.ffmepg.FFmpegPathChecker;
import com.huawei.hms.audioeditor.sdk.lane.HAEAudioLane;
import com.huawei.hms.audioeditor.sdk.report.ErrorReporter;
import com.huawei.hms.audioeditor.sdk.store.HAELocalDataManager;
import com.huawei.hms.audioeditor.sdk.store.database.bean.project.HaeProjectBean;
import com.huawei.hms.audioeditor.sdk.store.file.bean.project.HAEDataProject;
import com.huawei.hms.audioeditor.sdk.util.FileUtil;
import com.huawei.hms.audioeditor.sdk.util.KeepOriginal;
import com.huawei.hms.audioeditor.sdk.util.SmartLog;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class ProjectManager {
    /**
     * The one store that every method reads from and writes to; it is created once, in the private
     * constructor.
     */
    private HAELocalDataManager dataManager;

    private ProjectManager(){
        new WeakReference<>(HAEEditorLibraryApplication.getContext());
        dataManager = new HAELocalDataManager();
    }

    public static ProjectManager getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * Holder idiom: the instance is built when getInstance first touches this class, and JVM class
     * initialization runs that construction only once, even across threads.
     */
    private static class SingletonHolder {
        private static final ProjectManager instance = new ProjectManager();
    }

    /**
     * Builds a project that is not saved. Its name is the current time formatted with pattern
     * yyyyMMdd-HHmmss in the default time zone, and its create and update times are the current
     * epoch milliseconds; persisting it is up to the caller.
     */
    private HAEDataProject createDefaultProject(String projectId) {
        SmartLog.i("ProjectManager", "createNewProject " + projectId);
        HAEDataProject project = new HAEDataProject(projectId);
        Date date = new Date();
        date.setTime(System.currentTimeMillis());
        String generateProjectName = new SimpleDateFormat("yyyyMMdd-HHmmss").format(date);
        SmartLog.i("ProjectManager", "generateProjectName is "+generateProjectName);
        project.setName(generateProjectName);
        project.setCreateTime(System.currentTimeMillis());
        project.setUpdateTime(System.currentTimeMillis());
        return project;
    }

    /**
     * Never returns null. An empty id gets a freshly generated id, and an id with no stored record
     * gets a default project under that same id; neither case writes to the store.
     */
    public HAEDataProject getProjectById(String id) {
        SmartLog.i("ProjectManager","getProjectByProjectId "+id);
        if (TextUtils.isEmpty(id)){
            return createDefaultProject(createProject());
        }
        HAEDataProject project = dataManager.queryDataProjectById(id);
        if (project == null) {
            return createDefaultProject(id);
        }
        return project;
    }

    /**
     * Loads the source record and reuses that loaded object, giving it a new generated id, the new
     * name and current times before saving it. Returns the new id on a successful save, and an
     * empty string for a blank argument, a missing source or a failed save.
     */
    public String duplicateProject(String toCopyProjectId,String duplicatedProjectName) {
        if (TextUtils.isEmpty(toCopyProjectId)||TextUtils.isEmpty(duplicatedProjectName)){
            SmartLog.w("ProjectManager", "projectId and projectName is necessary!");
            return "";
        }
        HAEDataProject project = queryProject(toCopyProjectId);
        if (null == project) {
            SmartLog.w("ProjectManager", "project not exist!");
            return "";
        }

        String newProjectId = FFmpegPathChecker.generateId();
        project.setId(newProjectId);
        project.setName(duplicatedProjectName);
        // A single timestamp is used for both fields, so a fresh copy has equal create and update
        // times.
        long currentTimeMillis = System.currentTimeMillis();
        project.setCreateTime(currentTimeMillis);
        project.setUpdateTime(currentTimeMillis);
        boolean save = dataManager.updateProject(project);
        if (save){
            return newProjectId;
        }
        return "";
    }

    /**
     * Sums the file size of every distinct asset path across all lanes of the editor's timeline,
     * stores it on the project and saves; it returns true whatever the save reports.
     */
    public boolean updateProjectSize(final HAEDataProject project,HuaweiAudioEditor audioEditor){
        project.setUpdateTime(System.currentTimeMillis());
        project.setName(project.getName());
        project.setDescription(project.getName());
        List<HAEAudioLane> audioLaneList = audioEditor.getTimeLine().getAllAudioLane();
        long totalSize = 0;
        // Paths already counted are skipped, so a file shared by several assets counts once:
        // assets at a (100 bytes), a again and b (50 bytes) give 150.
        List<String> assetPathList = new ArrayList<>();
        for (int i = 0; i < audioLaneList.size(); i++) {
            List<HAEAsset> assets = audioLaneList.get(i).getAssets();
            // A lane with no asset list adds nothing to the total.
            if (assets == null) {
                continue;
            }
            for (int j = 0; j < assets.size(); j++) {
                String path = assets.get(j).getPath();
                if (!assetPathList.contains(path)) {
                    totalSize += FileUtil.getFileSize(path);
                    assetPathList.add(path);
                }
            }
        }
        SmartLog.i("ProjectManager","total size "+totalSize);
        project.setStorageSize(totalSize);
        dataManager.updateProject(project);
        return true;
    }

    /**
     * Unlike getProjectById, returns null for a blank id and passes through whatever the store
     * returns for an unknown id.
     */
    public HAEDataProject queryProject(String projectId) {
        if (TextUtils.isEmpty(projectId)) {
            return null;
        }
        return dataManager.queryDataProjectById(projectId);
    }

    /**
     * Goes through getProjectById, so an id with no stored record produces a default project under
     * that id, which is then saved with the new name. Blank arguments do nothing.
     */
    public void renameProject(String id, String name) {
        if (TextUtils.isEmpty(id) || TextUtils.isEmpty(name)) {
            return;
        }
        HAEDataProject project = getProjectById(id);
        project.setName(name);
        dataManager.updateProject(project);
        return;
    }


    /**
     * Only generates and logs an id; nothing is stored until a project under that id is saved.
     */
    @KeepOriginal
    public String createProject() {
        String projectId = FFmpegPathChecker.generateId();
        SmartLog.i("ProjectManager", "createProject projectId "+ projectId);
        return projectId;
    }

    /**
     * A blank id is rejected before it reaches the store; otherwise the store's result is
     * returned.
     */
    @KeepOriginal
    public boolean deleteProject(String id) {
        SmartLog.i("ProjectManager","deleteProject projectId: "+id);
        if (TextUtils.isEmpty(id)) {
            SmartLog.e("ProjectManager", "deleteProject the project id is empty");
            return false;
        }
        return dataManager.deleteProject(id);
    }

    /**
     * Builds one EDIT-type summary per stored bean, copying its name, times, duration, cover path
     * and storage size.
     */
    @KeepOriginal
    public List<HAEProject> getDraftProjects() {
        List<HaeProjectBean> beans = dataManager.queryAllProject();
        ErrorReporter.newBuilder("getDraftProjects count ").append(beans.size());
        List<HAEProject> draftCloudProjects = new ArrayList<>();
        for (HaeProjectBean bean : beans) {
            getProjectById(bean.getId());

            HAEProject project = new HAEProject(bean.getId());
            project.setName(bean.getName());
            project.setCreateTime(bean.getCreateTime());
            project.setUpdateTime(bean.getUpdateTime());
            project.setDuration(bean.getDuration());
            project.setCoverPath(bean.getCoverUrl());
            project.setSize(bean.getStorageSize());
            project.setType(HAEProject.ProjectType.EDIT);
            draftCloudProjects.add(project);
        }
        // Orders the list by HAEProject's natural ordering.
        Collections.sort(draftCloudProjects);
        return draftCloudProjects;
    }
}
