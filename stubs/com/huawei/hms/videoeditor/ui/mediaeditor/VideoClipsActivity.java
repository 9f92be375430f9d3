// Stand-in for the Huawei Video Editor Kit's editor screen (VideoClipsActivity), which no registry
// serves. It shows the picked media ("select_result") and the tool it was opened on
// ("meunu_first_index"/"meunu_second_index", "clipsViewType", "extra_from_self_mode"). It does no
// editing: save copies the first picked video (else the first item) into the app's files dir and
// hands the copy's path to MediaApplication's export listener.
package com.huawei.hms.videoeditor.ui.mediaeditor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.huawei.hms.videoeditor.sdk.MediaApplication;
import com.huawei.hms.videoeditor.ui.mediapick.bean.MediaData;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class VideoClipsActivity extends Activity {
    private ArrayList<MediaData> media;
    private Button saveButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        media = intent.getParcelableArrayListExtra("select_result");
        if (media == null) {
            media = new ArrayList<>();
        }
        int firstIndex = intent.getIntExtra("meunu_first_index", -1);
        int secondIndex = intent.getIntExtra("meunu_second_index", -1);

        StringBuilder info = new StringBuilder("素材:\n");
        for (MediaData item : media) {
            info.append(item.getName()).append(" (").append(item.getPath()).append(")\n");
        }
        info.append("工具: ").append(firstIndex < 0 ? "无" : firstIndex + "/" + secondIndex)
            .append("\n视图: ").append(intent.getIntExtra("clipsViewType", 0))
            .append(intent.getBooleanExtra("extra_from_self_mode", false) ? " (应用内打开)" : "");

        TextView infoView = new TextView(this);
        infoView.setText(info);
        saveButton = new Button(this);
        saveButton.setText("保存");
        saveButton.setOnClickListener(v -> save());
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(infoView);
        root.addView(saveButton);
        setContentView(root);
    }

    private void save() {
        if (!MediaApplication.getInstance().isAuthorized()) {
            Toast.makeText(this, "未设置 API Key 或 License", Toast.LENGTH_SHORT).show();
            return;
        }
        // With no video among the items, the first picture's file is copied and reported to the
        // export listener as the result, whereas the kit's editor always exports a rendered video.
        MediaData source = media.isEmpty() ? null : media.get(0);
        for (MediaData item : media) {
            if (item.isVideo()) {
                source = item;
                break;
            }
        }
        if (source == null) {
            Toast.makeText(this, "没有可保存的素材", Toast.LENGTH_SHORT).show();
            return;
        }
        saveButton.setEnabled(false);
        final MediaData input = source;
        new Thread(() -> {
            String output = copyToFilesDir(input.getPath());
            runOnUiThread(() -> {
                if (output == null) {
                    Toast.makeText(this, "保存失败", Toast.LENGTH_SHORT).show();
                    saveButton.setEnabled(true);
                    return;
                }
                MediaApplication.getInstance().notifyExportFinished(output);
                finish();
            });
        }).start();
    }

    /**
     * Writes filesDir/videoeditor/VideoEdit_<millis><ext of the input>; returns its path, or null
     * when the copy failed (a partial file is removed).
     */
    private String copyToFilesDir(String inputPath) {
        File dir = new File(getFilesDir(), "videoeditor");
        String name = new File(inputPath).getName();
        int dot = name.lastIndexOf('.');
        File output = new File(dir, "VideoEdit_" + System.currentTimeMillis() + (dot > 0 ? name.substring(dot) : ".mp4"));
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return null;
        }
        try (InputStream in = new FileInputStream(inputPath); OutputStream out = new FileOutputStream(output)) {
            byte[] buffer = new byte[64 * 1024];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return output.getAbsolutePath();
        } catch (IOException e) {
            output.delete();
            return null;
        }
    }
}
