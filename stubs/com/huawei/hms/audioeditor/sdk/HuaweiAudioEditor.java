// Stand-in of the audio SDK's engine: the editor session. Holds the timeline, plays a range of it
// (a thread renders slices of 40 ms at most, each ending at any clip's start or end, through
// HAETimeLine.playInvisible into AudioTrack and reports progress, then finished or stopped, on
// the main thread), seeks, and saves/restores the project as a draft through ProjectManager.
package com.huawei.hms.audioeditor.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.huawei.hms.audioeditor.sdk.asset.HAEAsset;
import com.huawei.hms.audioeditor.sdk.edit.ProjectManager;
import com.huawei.hms.audioeditor.sdk.lane.HAEAudioLane;
import com.huawei.hms.audioeditor.sdk.store.file.bean.project.HAEDataProject;
import com.huawei.hms.audioeditor.sdk.util.SmartLog;

public class HuaweiAudioEditor {
    private static final String TAG = "HuaweiAudioEditor";

    private static final long SLICE_MS = 40;

    private static volatile HuaweiAudioEditor instance;

    private final String projectId;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private HAETimeLine timeLine;
    private volatile PlayCallback playCallback;
    private volatile Thread playThread;

    public interface SeekCallback {
        void onSeekFinished();
    }

    public interface PlayCallback {
        void onPlayProgress(long position);

        void onPlayFinished();

        void onPlayStopped();

        void onPlayFailed();
    }

    private HuaweiAudioEditor(String projectId) {
        this.projectId = projectId;
    }

    /** A new editor on a new project. */
    public static HuaweiAudioEditor create(Context context) {
        return create(context, ProjectManager.getInstance().createProject());
    }

    /** A new editor on the project draftId (restoreProject loads its content). */
    public static HuaweiAudioEditor create(Context context, String draftId) {
        instance = new HuaweiAudioEditor(draftId);
        return instance;
    }

    public static HuaweiAudioEditor getInstance() {
        return instance;
    }

    public static boolean deleteProject(String projectId) {
        return ProjectManager.getInstance().deleteProject(projectId);
    }

    public void initEnvironment() {
        if (timeLine == null) {
            timeLine = new HAETimeLine();
        }
    }

    public HAETimeLine getTimeLine() {
        return timeLine;
    }

    public String getProjectId() {
        return projectId;
    }

    public void setPlayCallback(PlayCallback playCallback) {
        this.playCallback = playCallback;
    }

    public void seekTimeLine(long time) {
        seekTimeLine(time, null);
    }

    /** Stops playback and moves the playhead to time (kept within the timeline). */
    public void seekTimeLine(long time, SeekCallback callback) {
        stopPlaying();
        long t = Math.max(timeLine.getStartTime(), Math.min(time, timeLine.getEndTime()));
        timeLine.setCurrentTime(t);
        timeLine.seekInvisible(t);
        if (callback != null) {
            callback.onSeekFinished();
        }
    }

    /** Plays [start, end) of the timeline from a thread of its own. */
    public void playTimeLine(long start, long end) {
        stopPlaying();
        final long stop = Math.min(end, timeLine.getEndTime());
        Thread thread = new Thread(() -> play(start, stop), "AudioEditorPlay");
        playThread = thread;
        thread.start();
    }

    public void pauseTimeLine() {
        stopPlaying();
        timeLine.pauseInvisible();
    }

    public void stopEditor() {
        stopPlaying();
        if (timeLine != null) {
            timeLine.releaseInvisible();
        }
        if (instance == this) {
            instance = null;
        }
    }

    /** Saves the timeline into the project's draft. */
    public boolean saveProject() {
        HAEDataProject project = ProjectManager.getInstance().getProjectById(projectId);
        project.setTimeline(timeLine.convertToDraft());
        project.setDuration(timeLine.getDuration());
        return ProjectManager.getInstance().updateProjectSize(project, this);
    }

    public void restoreProject(HAEDataProject project) {
        if (project != null) {
            timeLine.loadFromDraft(project.getTimeline());
        }
    }

    public HAEDataProject getProjectData(String id) {
        return ProjectManager.getInstance().getProjectById(id);
    }

    private void play(long start, long end) {
        Thread self = Thread.currentThread();
        long position = start;
        long began = System.nanoTime() / 1_000_000;
        try {
            while (playThread == self && position < end) {
                // keeps within a few slices of real time (gaps between clips write nothing)
                long ahead = position - start - (System.nanoTime() / 1_000_000 - began);
                if (ahead > 4 * SLICE_MS) {
                    Thread.sleep(ahead - 2 * SLICE_MS);
                }
                long slice = sliceEnd(timeLine, position, end) - position;
                timeLine.playInvisible(position, slice, false, false);
                position += slice;
                timeLine.setCurrentTime(position);
                final long reported = position;
                post(cb -> cb.onPlayProgress(reported));
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } catch (RuntimeException e) {
            SmartLog.e(TAG, "play failed " + e.getMessage());
            post(PlayCallback::onPlayFailed);
            return;
        }
        if (playThread == self) {
            playThread = null;
            post(PlayCallback::onPlayFinished);
        } else {
            post(PlayCallback::onPlayStopped);
        }
    }

    /**
     * End of the slice that starts at time: SLICE_MS on at most, and no later than limit or the
     * next clip start or end of any lane, so that no slice runs from one clip into another.
     */
    public static long sliceEnd(HAETimeLine timeLine, long time, long limit) {
        long end = Math.min(time + SLICE_MS, limit);
        for (HAEAudioLane lane : timeLine.getAllAudioLane()) {
            for (HAEAsset asset : lane.getAssets()) {
                if (asset.getStartTime() > time && asset.getStartTime() < end) {
                    end = asset.getStartTime();
                }
                if (asset.getEndTime() > time && asset.getEndTime() < end) {
                    end = asset.getEndTime();
                }
            }
        }
        return end;
    }

    private void stopPlaying() {
        Thread thread = playThread;
        playThread = null;
        if (thread != null && thread != Thread.currentThread()) {
            try {
                thread.join(1000);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    private interface Call {
        void on(PlayCallback callback);
    }

    private void post(Call call) {
        mainHandler.post(() -> {
            PlayCallback callback = playCallback;
            if (callback != null) {
                call.on(callback);
            }
        });
    }
}
