/*
 * Computes a lowercase hex SHA-256 digest of a file's contents for use as a checksum.
 * getFileSignature maps the DigestType to a MessageDigest algorithm and checks the file. It then
 * streams the file through the digest in 8192-byte chunks and hands the digest bytes to toHex.
 * Callers must tell apart three results: null for any failure, an empty string when no bytes could
 * be read, and a 64-character hex string otherwise.
 */
package com.huawei.hms.videoeditor.ai.cloudtask;

import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class ChecksumUtil {
    /**
     * file signature type
     */
    public static enum DigestType {
        SHA256;
    }

    /**
     * Checks run in a fixed order, algorithm first and file second, so a null digestType returns
     * null even for a valid file. A null, missing, directory or zero-length file returns null
     * before any stream is opened.
     */
    public static String getFileSignature(File file, DigestType digestType) {
        String digestTypeStr = "";
        if (digestType == DigestType.SHA256) {
            digestTypeStr = "SHA-256";
        } else {
            Logger.logError("SignatureUtils", "default ");
        }
        if (TextUtils.isEmpty(digestTypeStr)) {
            Logger.logError("SignatureUtils", "type undefined");
            return null;
        }
        MessageDigest digest;
        try {
            digest = MessageDigest.getInstance(digestTypeStr);
        } catch (NoSuchAlgorithmException e) {
            return null;
        }

        if (file == null || !file.exists() || file.isDirectory() || file.length() <= 0L) {
            Logger.logError("SignatureUtils", "getFileSignature filePath not exist");
            return null;
        }


        // Stays true only if no read returns data, such as for a file emptied after the length
        // check above.
        boolean dataEmpty = true;
        FileInputStream in;

        try {
            in = CommonUtils.openInputStream(file);
        } catch (FileNotFoundException e) {
            Logger.logError("SignatureUtils", "getFileSignature, file not existed!");
            return null;
        } catch (IOException e) {
            Logger.logError("SignatureUtils", "getFileSignature : " + e.getMessage());
            return null;
        }

        try {
            byte[] buffer = new byte[8192];
            int len;
            // read returns -1 at end of stream, which ends the loop, and the digest only takes the
            // len bytes actually read, not the whole buffer.
            while ((len = in.read(buffer)) > 0) {
                digest.update(buffer, 0, len);
                dataEmpty = false;
            }

            if (dataEmpty) {
                Logger.logError("SignatureUtils", "file is empty!");
                return "";
            } else {
                return toHex(digest.digest());
            }
        } catch (IOException e) {
            Logger.logError("SignatureUtils", "Unable to process file for ");
            return null;
        } finally {
            // Once the stream is open it is closed on every path, including the IOException
            // return; a close failure is only logged and does not change the result.
            try {
                in.close();
            } catch (IOException e) {
                Logger.logError("SignatureUtils", "Exception on closing inputstream:");
            }
        }
    }

    public static final char[] HEX_DIGITS = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    /**
     * Byte array to HexString
     */
    public static String toHex(byte[] bytes) {
        if (null == bytes) {
            return "";
        }
        // Each byte becomes exactly two characters, so the result is twice as long as the input.
        StringBuilder ret = new StringBuilder(2 * bytes.length);
        for (int i = 0; i < bytes.length; i++) {
            // Masking with 0xF0 before the shift keeps a negative byte from sign-extending into a
            // negative index; for byte 0xAF (-81) the high part gives 10 and the low part 15, so
            // "af" is appended.
            ret.append(HEX_DIGITS[(bytes[i] & 0xF0) >> 4]).append(HEX_DIGITS[bytes[i] & 0x0F]);
        }
        return ret.toString();
    }

}
