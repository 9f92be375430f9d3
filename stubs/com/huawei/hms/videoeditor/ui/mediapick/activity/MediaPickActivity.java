// Stand-in for the Huawei Video Editor Kit's media picker (MediaPickActivity), which no registry
// serves. It lists the device's videos and pictures from MediaStore in a plain ListView; a tap
// returns the items already passed in under "select_result" plus the tapped one, as result code
// 200 with the same extra. Back cancels.
package com.huawei.hms.videoeditor.ui.mediapick.activity;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.format.Formatter;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.huawei.hms.videoeditor.ui.mediapick.bean.MediaData;

import java.util.ArrayList;
import java.util.List;

public class MediaPickActivity extends Activity {
    private static final String SELECT_RESULT = "select_result";
    private static final String ACTION_TYPE = "action_type";
    private static final int RESULT_CODE_SELECTED = 200;

    private final List<MediaData> media = new ArrayList<>();
    private ArrayList<MediaData> selected;
    private int actionType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        actionType = intent.getIntExtra(ACTION_TYPE, 0);
        selected = intent.getParcelableArrayListExtra(SELECT_RESULT);
        if (selected == null) {
            selected = new ArrayList<>();
        }

        query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, true);
        query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, false);
        List<String> labels = new ArrayList<>();
        for (MediaData item : media) {
            String kind = item.isVideo() ? "视频 " + item.getDuration() / 1000 + "s" : "图片";
            labels.add(item.getName() + "\n" + kind + " · " + Formatter.formatFileSize(this, item.getSize()));
        }

        ListView listView = new ListView(this);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, labels));
        listView.setOnItemClickListener((parent, view, position, id) -> {
            selected.add(media.get(position));
            Intent data = new Intent();
            data.putParcelableArrayListExtra(SELECT_RESULT, selected);
            data.putExtra(ACTION_TYPE, actionType);
            setResult(RESULT_CODE_SELECTED, data);
            finish();
        });
        setContentView(listView);
    }

    /**
     * Newest first. Rows without a file path are skipped.
     */
    private void query(Uri uri, boolean video) {
        String[] projection = video
            ? new String[] {MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.DISPLAY_NAME,
                MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.SIZE, MediaStore.Video.VideoColumns.DURATION}
            : new String[] {MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.DISPLAY_NAME,
                MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.SIZE};
        try (Cursor cursor = getContentResolver().query(uri, projection, null, null,
            MediaStore.MediaColumns.DATE_ADDED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(0);
                if (path == null) {
                    continue;
                }
                String mimeType = cursor.getString(2);
                if (mimeType == null) {
                    mimeType = video ? "video/*" : "image/*";
                }
                media.add(new MediaData(path, cursor.getString(1), mimeType, cursor.getLong(3),
                    video ? cursor.getLong(4) : 0));
            }
        }
    }
}
