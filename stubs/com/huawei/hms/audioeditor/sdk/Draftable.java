// Stand-in of the audio SDK's engine: an object that converts to and from its draft bean.
package com.huawei.hms.audioeditor.sdk;

public interface Draftable<T> {
    T convertToDraft();

    void loadFromDraft(T draft);
}
