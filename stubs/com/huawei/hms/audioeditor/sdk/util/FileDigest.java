// Stand-in of the audio SDK's engine: a file's digest (MD5 hex), naming its waveform cache.
package com.huawei.hms.audioeditor.sdk.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class FileDigest {
    private FileDigest() {
    }

    /** MD5 of the file's content, or with withPath of its path, size and date (cheap); null if unreadable. */
    public static String getFileDigest(File file, boolean withPath) {
        if (file == null || !file.isFile()) {
            return null;
        }
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            if (withPath) {
                md.update((file.getCanonicalPath() + "|" + file.length() + "|" + file.lastModified()).getBytes("UTF-8"));
            } else {
                try (InputStream in = new FileInputStream(file)) {
                    byte[] buf = new byte[8192];
                    int n;
                    while ((n = in.read(buf)) > 0) {
                        md.update(buf, 0, n);
                    }
                }
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : md.digest()) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (IOException | NoSuchAlgorithmException e) {
            return null;
        }
    }
}
