/*
 * Unpacks zip archives into a folder, deletes folder trees, parses X.509 certificates and checks
 * one subject field, and computes SHA-256 hashes of files and folder trees as lowercase hex.
 * unzipFile streams each entry through extractFile, which copies the bytes of the current entry
 * only. getDirectorySha256 walks the tree with listFilesRecursively, hashes each entry with
 * getFileSha256, then hashes the joined hex text with getSha256ByString; all hex text comes from
 * bytesToHex. Every method is static and keeps no state between calls beyond the two constants.
 */
package com.huawei.hms.videoeditor.ai.download.http;

import android.text.TextUtils;

import com.huawei.hms.videoeditor.ai.common.AIException;
import com.huawei.hms.videoeditor.ai.common.utils.SmartLog;
import com.huawei.secure.android.common.util.SafeString;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * File and folder tool class
 *
 */
public class FileVerifyUtils {
    private static final String TAG = "AISDK_MODEL_FileFolderUtils";
    /**
     * Pad digit put before single-digit hex values in bytesToHex.
     */
    private static final char CHAR = '0';

    /**
     * @param zipFile zipFile
     * @param path path
     * @return path of the last directory created while unzipping, or null
     */
    public static String unzipFile(File zipFile, File path) throws AIException {
        if (zipFile == null) {
            return null;
        }
        FileInputStream inputStream = null;
        ZipInputStream zipInputStream = null;
        // Holds the path of the latest directory entry created; it is what the method returns,
        // including after an IOException, when it keeps whatever was set before the failure.
        String outputPath = null;
        try {
            inputStream = new FileInputStream(zipFile);
            zipInputStream = new ZipInputStream(inputStream);
            ZipEntry zipEntry = zipInputStream.getNextEntry();
            while (zipEntry != null) {
                String fileName = zipEntry.getName();
                // Any entry name containing ../ aborts the whole unzip with an AIException of code
                // 2; entries extracted before it stay on disk.
                if (fileName.contains("../")) {
                    SmartLog.w(TAG, "The unzip path invalid, stop unzip");
                    throw new AIException("The unzip path invalid, stop unzip", 2);
                }
                // Entry names are joined to the target folder as given, so a folder entry must
                // come before any file inside it: mkdir creates one level only and
                // FileOutputStream does not create parent folders.
                String entryPath = path + File.separator + fileName;
                if (!zipEntry.isDirectory()) {
                    extractFile(zipInputStream, entryPath);
                } else {
                    File folder = new File(entryPath);
                    // mkdir also returns false when the folder already exists, so unzipping into a
                    // folder that already holds this folder stops here with null.
                    if (!folder.mkdir()) {
                        SmartLog.e(TAG, "unZipFile mkdir failed");
                        return null;
                    }
                    outputPath = entryPath;
                }
                // Closing the entry skips any unread bytes so getNextEntry starts at the next
                // entry header.
                zipInputStream.closeEntry();
                zipEntry = zipInputStream.getNextEntry();
            }
            return outputPath;
        } catch (IOException e) {
            SmartLog.e(TAG, "unZipFile failed: " + e.getMessage());
        } catch (IllegalStateException e) {
            SmartLog.e(TAG, "unZipFile extract failed");
            return null;
        } finally {
            try {
                if (zipInputStream != null) {
                    zipInputStream.close();
                }
            } catch (IOException e) {
                SmartLog.e(TAG, "copyFile close failed: " + e.getMessage());
            } finally {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                        SmartLog.e(TAG, "copyFile close failed: " + e.getMessage());
                    }
                }
            }
        }
        return outputPath;
    }

    /**
     * X509Certificate
     */
    public static X509Certificate parseCertificate(byte[] certificate) {
        if (certificate == null) {
            return null;
        }
        X509Certificate x509Certificate = null;
        ByteArrayInputStream in = new ByteArrayInputStream(certificate);
        try {
            CertificateFactory certFactory = CertificateFactory.getInstance("X.509");
            Certificate cert = certFactory.generateCertificate(in);
            // Returns null for null input, bytes that fail to parse, or a certificate of another
            // type; parse errors are logged, not thrown.
            if (cert instanceof X509Certificate) {
                x509Certificate = (X509Certificate) cert;
            }
        } catch (CertificateException e) {
            SmartLog.e("sign", "Failed to get cert,CertificateException:", e);
        }
        return x509Certificate;
    }

    private static void extractFile(ZipInputStream zipIn, String filePath) {
        if (zipIn == null) {
            SmartLog.e(TAG, "ZipInputStream can not null");
            return;
        }
        OutputStream outputStream = null;
        FileOutputStream fileOutputStream = null;
        // Paths with any character other than letters, digits, underscore, slash, hyphen and dot
        // are skipped without writing and without error, so such entries are left out of the
        // unzip.
        if (!Pattern.matches("^[0-9A-Za-z_/\\-.]+$", filePath)) {
            return;
        }
        try {
            fileOutputStream = new FileOutputStream(filePath);
            outputStream = new BufferedOutputStream(fileOutputStream);
            byte[] bytesIn = new byte[1024];
            int read;
            // ZipInputStream.read returns -1 at the end of the current entry, not of the archive,
            // so this loop copies exactly one entry and leaves zipIn open for the caller's next
            // getNextEntry.
            while ((read = zipIn.read(bytesIn)) != -1) {
                outputStream.write(bytesIn, 0, read);
            }
            outputStream.flush();
        } catch (IOException e) {
            SmartLog.e(TAG, "extractFile failed");
            throw new IllegalStateException("extractFile failed", e);
        } finally {
            try {
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (IOException e) {
                SmartLog.e(TAG, "copyFile close failed: " + e.getMessage());
            } finally {
                if (fileOutputStream != null) {
                    try {
                        fileOutputStream.close();
                    } catch (IOException e) {
                        SmartLog.e(TAG, "copyFile close failed: " + e.getMessage());
                    }
                }
            }
        }
    }

    /**
     * Delete folder and child files and folders
     *
     * @param file file or folder to delete
     * @return Return true for success, false for failure
     */
    public static boolean deleteRecursively(File file) {
        // A missing path counts as deleted, so a repeat call on the same path returns true.
        if (!file.exists()) {
            return true;
        }
        if (!file.isDirectory()) {
            return file.delete();
        } else {
            // list returns null on an I/O error; then no children are removed and the final delete
            // of the non-empty folder returns false.
            String[] list = file.list();
            if (list != null) {
                for (String cur : list) {
                    // Stops at the first child that cannot be deleted, leaving later siblings and
                    // this folder in place.
                    if (!deleteRecursively(new File(file, cur))) {
                        return false;
                    }
                }
            }
        }
        return file.delete();
    }

    /**
     * 检查证书key-value信息是否符合
     *
     * @param certificate 证书
     * @param key, key
     * @param value value
     * @return 校验是否成功，成功返回true，否则返回false
     */
    public static boolean checkCertSubjectField(X509Certificate certificate, String key, String value) {
        if (certificate == null || TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
            return false;
        }
        String subjectDN = certificate.getSubjectDN().getName();
        // Only the DN is upper-cased, so key must be passed in upper case to be found, while value
        // is compared case-sensitively with the original text. For a DN string CN=Foo, O=Bar and
        // key CN, i is 0, the comma is at 6, and the text from index 3 to 6 is Foo.
        int i = subjectDN.toUpperCase(Locale.ROOT).indexOf(key + "=");
        String subjectDNValue = null;
        if (i != -1) {
            // Without a later comma the value runs to the end of the DN string.
            int j = subjectDN.indexOf(",", i);
            if (j != -1) {
                subjectDNValue = SafeString.substring(subjectDN, i + key.length() + 1, j);
            } else {
                subjectDNValue = SafeString.substring(subjectDN, i + key.length() + 1);
            }
        }
        // A key not found leaves subjectDNValue null, so equals returns false.
        return value.equals(subjectDNValue);
    }

    public static String getFileSha256(File file) {
        if (file == null || !file.isFile()) {
            return null;
        }

        String value = null;
        FileInputStream in = null;
        try {
            MessageDigest digester = MessageDigest.getInstance("SHA-256");
            in = new FileInputStream(file);
            // Reads in 1024-byte chunks so a file is hashed without loading it whole into memory.
            byte[] byteArray = new byte[1024];
            int bytesCount = 0;

            while ((bytesCount = in.read(byteArray, 0, 1024)) != -1) {
                digester.update(byteArray, 0, bytesCount);
            }
            byte[] bytes = digester.digest();
            // The result is 64 lowercase hex characters; any read or algorithm failure returns
            // null after logging.
            value = bytesToHex(bytes);
        } catch (NoSuchAlgorithmException | IOException ex) {
            SmartLog.e("AISDK_MODEL_Sha256Utils", "getFileSha256 failed: " + ex.getMessage());
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
            } catch (IOException ex) {
                SmartLog.e("AISDK_MODEL_Sha256Utils", "getFileSha256 failed " + ex.getMessage());
            }
        }
        return value;
    }
    private static String bytesToHex(byte[] bytes) {
        StringBuilder hexString = new StringBuilder(2 * bytes.length);
        for (int i = 0; i < bytes.length; i++) {
            // Masking with 0xFF maps a negative byte into 0 to 255: byte -1 gives ff, and byte 10
            // gives a, padded to 0a, so every byte yields exactly two characters.
            String hex = Integer.toHexString(bytes[i] & 0XFF);
            if (hex.length() == 1) {
                hexString.append(CHAR);
            }
            hexString.append(hex);
        }
        return hexString.toString();
    }

    public static String getDirectorySha256(File file) {
        StringBuilder stringBuffer = new StringBuilder();
        List<File> files = listFilesRecursively(file);
        // Hashes are joined in the order listFiles returns, which the walk does not sort, so the
        // result depends on that order. Directories are in the list too: getFileSha256 returns
        // null for them and StringBuilder appends the text null.
        for (File ff : files) {
            // Any path containing oat or prof anywhere, in a folder or file name, is left out of
            // the hash.
            if (ff == null || TextUtils.isEmpty(ff.getPath()) || ff.getPath().contains("oat") || ff.getPath().contains("prof")) {
                continue;
            }
            stringBuffer.append(getFileSha256(ff));
        }
        String sha256 = getSha256ByString(stringBuffer.toString());
        // An empty folder, or one that cannot be listed, gives an empty string, for which
        // getSha256ByString returns null.
        if (TextUtils.isEmpty(sha256)) {
            return null;
        }
        return sha256;
    }

    private static List<File> listFilesRecursively(File directory) {
        List<File> files = new ArrayList<>();
        // listFiles returns null for a non-folder or on an I/O error, giving an empty list; each
        // folder is added before its contents, depth first.
        File[] dirs = directory.listFiles();
        if (dirs == null) {
            return Collections.emptyList();
        }
        for (File file : dirs) {
            files.add(file);
            if (file.isDirectory()) {
                files.addAll(listFilesRecursively(file));
            }
        }
        return files;
    }

    private static String getSha256ByString(String value) {
        String result = null;
        try {
            // Empty input gives null rather than the hash of empty text.
            if (!TextUtils.isEmpty(value)) {
                MessageDigest messageDigest = MessageDigest.getInstance("SHA-256");
                result = bytesToHex(messageDigest.digest(value.getBytes(StandardCharsets.UTF_8)));
            }
        } catch (NoSuchAlgorithmException e) {
            SmartLog.e("AISDK_MODEL_Sha256Utils", "getSha256ByString failed: " + e.getMessage());
        }
        return result;
    }
}
