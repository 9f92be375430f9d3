/*
 * Observer for BaseFragment's progress LiveData that copies each Long into the fragment's
 * currentPosition, mapping -1 to 0.
 */
package com.huawei.hms.audioeditor.ui.common;

import androidx.lifecycle.Observer;

class PositionObserver implements Observer {
    final BaseFragment fragment;

    PositionObserver(BaseFragment baseFragment) {
        this.fragment = baseFragment;
    }

    @Override
    public void onChanged(Object integer) {
        if ((Long) integer == -1) {
            fragment.currentPosition = 0;
        } else {
            fragment.currentPosition = (Long) integer;
        }
    }
}
