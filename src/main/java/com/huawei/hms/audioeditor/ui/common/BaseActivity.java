package com.huawei.hms.audioeditor.ui.common;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

/**
 * Base of the editor's activities: the activity as context, and the factory of its
 * application-scoped view models.
 */
public class BaseActivity extends AppCompatActivity {
    protected Context mContext;

    protected ViewModelProvider.AndroidViewModelFactory mFactory;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        mFactory = new ViewModelProvider.AndroidViewModelFactory(getApplication());
    }
}
