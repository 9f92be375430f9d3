/*
 * Reads an HTTP response body fully into a string in the given charset and keeps it for
 * contentLength and toString. parse tells the callback the response started before checking the
 * stream, copies the stream in 1024-byte chunks into memory, and closes both streams whatever
 * happens.
 */
package com.huawei.hms.audioeditor.sdk.c;

import com.huawei.hms.audioeditor.common.network.http.ability.component.http.transport.HttpCallback;
import com.huawei.hms.audioeditor.common.network.http.ability.component.http.transport.ResponseParser;
import com.huawei.hms.audioeditor.common.utils.CloseUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public abstract class StreamResponseParser implements ResponseParser {
    private int code;
    private HttpCallback callback;
    private String content;

    /**
     * Counts chars of the decoded text, not bytes, and is 0 before any successful parse.
     */
    public long contentLength() {
        if (this.content == null) {
            return 0;
        }
        return this.content.length();
    }

    public Object parse(HttpCallback dYCallback, InputStream inputStream, String str) throws IOException {
        this.callback = dYCallback;
        if (dYCallback != null) {
            dYCallback.onResponseStart();
        }
        if (inputStream == null) {
            throw new IllegalArgumentException("HTTP response stream is null");
        }
        byte[] bArr = new byte[1024];
        ByteArrayOutputStream byteArrayOutputStream = null;
        String result;
        try {
            byteArrayOutputStream = new ByteArrayOutputStream();
            while (true) {
                int read = inputStream.read(bArr);
                if (read == -1) {
                    break;
                }
                byteArrayOutputStream.write(bArr, 0, read);
            }
            // An unknown charset name throws UnsupportedEncodingException here; it leaves parse
            // after the streams are closed, and content keeps its previous value.
            result = byteArrayOutputStream.toString(str);
        } finally {
            CloseUtils.close(inputStream);
            CloseUtils.close(byteArrayOutputStream);
        }
        this.content = result;
        return result;
    }

    @Override
    public String toString() {
        // Before content is set, this falls back to the code field rendered as a string.
        return this.content == null ? String.valueOf(this.code) : this.content;
    }
}
