/*
 * Runs cloud instrument separation for one audio file. setInstruments builds one SeparationBean
 * per requested instrument. startSeparation then validates the input file, output folder and
 * output name, and hands the beans to a SeparationCloudDataManager together with a
 * SeparationTaskListener. Calls must come in that order, because startSeparation fails with 2008
 * when no instruments were set. getInstruments asks the cloud for the separable instrument types.
 * A static task counter shared by every instance refuses new starts once it reaches maxTaskCount,
 * and cancelSeparation cancels the cloud task and reports onCancel.
 */
package com.huawei.hms.audioeditor.sdk;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.hms.audioeditor.common.agc.HAEApplication;
import com.huawei.hms.audioeditor.sdk.bean.SeparationBean;
import com.huawei.hms.audioeditor.sdk.engine.audio.HmcAudioEncoder;
import com.huawei.hms.audioeditor.sdk.materials.network.SeparationCloudCallBack;
import com.huawei.hms.audioeditor.sdk.materials.network.SeparationCloudDataManager;
import com.huawei.hms.audioeditor.sdk.materials.network.exception.SeparationException;
import com.huawei.hms.audioeditor.sdk.materials.network.request.SeparationInstrumentTypeEvent;
import com.huawei.hms.audioeditor.sdk.util.FileUtil;
import com.huawei.hms.audioeditor.sdk.util.KeepOriginal;
import com.huawei.hms.audioeditor.sdk.util.SmartLog;
import com.huawei.hms.framework.common.NetworkUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AudioSeparationImpl {
    public static int maxTaskCount = 10;

    /**
     * Started-task count shared by all instances. startSeparation raises it only after validation
     * passes, and checkParam refuses a start with 4006 while it is at or above maxTaskCount, for
     * example at 10 with the default limit.
     */
    public static int taskCount;

    // the separation stand-in hands back WAV
    public static String fileSuffix = ".wav";

    /**
     * Folder for the result, chosen by checkParamOutput: the caller's outPath when one is given,
     * otherwise the SDK's separation storage directory.
     */
    String outputDir;

    /**
     * Output base name without suffix; it is set only when the caller passes a non-blank name that
     * FileUtil accepts.
     */
    String fileName;

    protected AudioSeparationCallBack callBack;

    /**
     * One bean per instrument, rebuilt by setInstruments; startSeparation stops without any
     * callback when this is null or empty.
     */
    List<SeparationBean> separationBeans;

    /**
     * Replaced by a new empty list together with separationBeans whenever setInstruments gets a
     * non-empty list.
     */
    List<SeparationBean> resultBeans;

    private SeparationCloudDataManager cloudDataManager;

    private List<String> instruments;

    /**
     * Application context, refreshed at the start of startSeparation and getInstruments and read
     * by the network, permission and directory checks.
     */
    Context context;

    /**
     * cancel Separation Task.
     */
    public void cancelSeparation() {
        // The manager is created only after a start passes validation, so cancelling before that
        // only reports onCancel.
        if (cloudDataManager != null) {
            cloudDataManager.cancelSeparationTask();
        }
        if (callBack != null) {
            callBack.onCancel();
        }
    }

    /**
     * start Separation Task.
     *
     * @param inAudioStr audio file str path.
     * @param outPath out put path.
     * @param outputTypeFileName download file name.
     * @param callBack audio Separation callBack.
     */
    public void startSeparation(String inAudioStr, String outPath, String outputTypeFileName,
        AudioSeparationCallBack callBack) {
        // Context and callback are stored before validation because checkParam reads both.
        context = HAEApplication.getInstance().getAppContext();
        this.callBack = callBack;
        // check param
        boolean checkValue = checkParam(inAudioStr, outPath, outputTypeFileName);
        // checkParam returns true when a check failed; it has already reported the failure code,
        // so this method only returns.
        if (checkValue) {
            return;
        }
        cloudDataManager = new SeparationCloudDataManager();
        cloudDataManager.setUI(false);
        if (separationBeans == null || separationBeans.isEmpty()) {
            return;
        }
        // The counter is raised only after validation, so rejected starts do not count toward the
        // task limit.
        taskCount++;
        cloudDataManager.startSeparationTasks(inAudioStr, separationBeans, new SeparationTaskListener(this));
    }

    /**
     * Maps cloud failures to caller codes: error code 1001 becomes 4005 and every other code
     * becomes 4004; callBack must be non-null.
     */
    final void handleSeparationError(SeparationException exception, SeparationCloudCallBack callBack) {
        int errorCode = exception.getErrorCode();
        if (errorCode == 1001) {
            callBack.onError(4005);
        } else {
            callBack.onError(4004);
        }
    }

    /**
     * Setting Instruments.
     *
     * @param instruments Instruments need to separation list
     */
    public void setInstruments(List<String> instruments) {
        this.instruments = instruments;
        // A null or empty list is still stored, so the next start fails with 2008, but the
        // previously built beans are kept.
        if (instruments == null || instruments.isEmpty()) {
            return;
        }
        // Fresh lists replace the earlier ones, so instruments from a previous call are not
        // carried over; duplicate names give duplicate beans.
        separationBeans = new ArrayList<>();
        resultBeans = new ArrayList<>();
        for (String item : instruments) {
            SeparationBean separationBean = new SeparationBean();
            separationBean.setInstrument(item);
            separationBeans.add(separationBean);
        }
    }

    /**
     * Get Instruments.
     *
     * @param callBack query instrument type callback.
     */
    @KeepOriginal
    public void getInstruments(SeparationCloudCallBack callBack) {
        context = HAEApplication.getInstance().getAppContext();
        // Without a network the callback gets 2009 through onError and no query is sent; with a
        // null callback the call just returns.
        if (!NetworkUtil.isNetworkAvailable(context)) {
            if (callBack != null) {
                // no network.
                callBack.onError(2009);
            }
            return;
        }
        SeparationInstrumentTypeEvent event = new SeparationInstrumentTypeEvent();
        event.setType("seperation");
        // The answer arrives through SeparationInstrumentCallBack, which receives this instance
        // and the caller's callback.
        SeparationCloudDataManager.queryTypeInfo(event, new SeparationInstrumentCallBack(this, callBack));
    }

    // check Audio Separation Param.
    private boolean checkParam(String audioPath, String outPath, String outputTypeFileName) {
        // check Task Limit.
        if (taskCount >= maxTaskCount) {
            if (callBack != null) {
                callBack.onFail(4006);
            }
            SmartLog.e("HAEAudioDivideFile", "task Limit!, please wait");
            // Each failed check returns true at once, so only the first failure's code reaches the
            // caller: task limit, instruments, network, permission, input file, then output.
            return true;
        }
        // check instruments.
        if (instruments == null || instruments.isEmpty()) {
            if (callBack != null) {
                callBack.onFail(2008);
            }
            return true;
        }
        // check network.
        if (!NetworkUtil.isNetworkAvailable(context)) {
            if (callBack != null) {
                callBack.onFail(2009);
            }
            return true;
        }
        // check permission.
        if (!FileUtil.checkStoragePermission(context)) {
            SmartLog.e("HAEAudioDivideFile", "no StoragePermission!");
            if (callBack != null) {
                callBack.onFail(2002);
            }
            return true;
        }
        // check input audio file.
        if (TextUtils.isEmpty(audioPath)) {
            SmartLog.e("HAEAudioDivideFile", "inAudioPath mustn't be null!");
            if (callBack != null) {
                callBack.onFail(2003);
            }
            return true;
        } else {
            File file = new File(audioPath);
            // The path must name an existing regular file with at least one byte; a directory or
            // an empty file gets the same 2003 as a blank path.
            if (!file.exists() || !file.isFile() || file.length() <= 0) {
                if (callBack != null) {
                    callBack.onFail(2003);
                }
                return true;
            }
            // check input audio file is valid.
            if (!HmcAudioEncoder.getAudioInfo(audioPath).isValidAudio()) {
                if (callBack != null) {
                    callBack.onFail(4003);
                }
                return true;
            }
        }
        // Reached only when every input check passed; its result becomes checkParam's result, with
        // true again meaning failure.
        return checkParamOutput(outPath, outputTypeFileName);
    }

    // check Audio Separation param2.
    private boolean checkParamOutput(String outPath, String outputTypeFileName) {
        // The name is trimmed before it is checked, so " song " is stored as "song" and an
        // all-space name counts as absent.
        if (outputTypeFileName != null) {
            outputTypeFileName = outputTypeFileName.trim();
        }
        // check outputTypeFileName.
        if (!TextUtils.isEmpty(outputTypeFileName)) {
            boolean checkFileNameAvable = FileUtil.isFileNameAvable(outputTypeFileName);
            if (!checkFileNameAvable) {
                if (callBack != null) {
                    callBack.onFail(2004);
                }
                return true;
            } else {
                fileName = outputTypeFileName;
            }
        }
        // check outPath.
        if (TextUtils.isEmpty(outPath)) {
            // With no outPath the result goes to the SDK's separation directory; an empty
            // directory path ends the start with 1005.
            outputDir = FileUtil.getAudioSeparateStorageDirectory(context);
            if (TextUtils.isEmpty(outputDir)) {
                if (callBack != null) {
                    callBack.onFail(1005);
                }
                return true;
            }
        } else {
            File file = new File(outPath);
            // An existing folder is used as it is and a missing one is created with mkdirs; an
            // existing non-directory or a failed mkdirs gives 8006.
            boolean mkdirSuccess = true;
            if (!file.exists()) {
                mkdirSuccess = file.mkdirs();
            } else if (!file.isDirectory()) {
                mkdirSuccess = false;
            }
            if (mkdirSuccess) {
                outputDir = outPath;
            } else {
                if (callBack != null) {
                    callBack.onFail(8006);
                }
                return true;
            }
        }
        // check output audio file.
        File file = new File(outputDir, fileName + fileSuffix);
        // Existing results are not overwritten: if fileName plus ".wav" already exists in
        // outputDir, the start fails with 1006.
        if (file.exists()) {
            if (callBack != null) {
                callBack.onFail(1006);
            }
            return true;
        } else {
            // Write access is tested under a name prefixed with the current time in milliseconds,
            // not under the final output name.
            if (!FileUtil.checkFileWritePermission(outputDir, System.currentTimeMillis() + fileName + fileSuffix)) {
                SmartLog.e("HAEAudioDivideFile", "no StoragePermission!");
                if (callBack != null) {
                    callBack.onFail(2002);
                }
                return true;
            }
        }
        // false means every input and output check passed.
        return false;
    }
}
