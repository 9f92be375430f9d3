/*
 * Sets up the data key and IVs at start-up and publishes them in static fields of
 * HVEEditorLibraryApplication. It creates a SecretKeyManager, then either loads the saved work
 * key, decrypting it with the root key and its saved IV, or derives a new key and saves it
 * encrypted; the result goes to sDataEn. A separate IV under key "C" is loaded or created and
 * published as both sDataEnIv and sDataDeIv. The work key and its IV are saved together and read
 * together, so both must be present for the saved key to be used.
 */
package com.huawei.hms.videoeditor.ai.cloudtask;

import android.os.Build;
import android.text.TextUtils;

import com.huawei.hms.videoeditor.ai.HVEEditorLibraryApplication;

import java.util.Arrays;

public class SecurityInitTask implements Runnable {
    public final HVEEditorLibraryApplication application;

    public SecurityInitTask(HVEEditorLibraryApplication application) {
        this.application = application;
    }

    @Override
    public void run() {
        application.securityManager = new SecretKeyManager(HVEEditorLibraryApplication.applicationContext, HVEEditorLibraryApplication.applicationContext.getPackageName(), false);
        String savedWorkKey = application.securityManager.workKeyStore.getString("A", "");
        String savedWorkIv = application.securityManager.workIvStore.getString("B", "");
        byte[] workKey;
        // If either value is missing a new key is made, since the saved key cannot be decrypted
        // without its IV.
        if (savedWorkKey.isEmpty() || savedWorkIv.isEmpty()) {
            byte[] seedKeyTemp = RandomStrings.generateRandomBytes(16);
            char[] seedKeyChar = RandomStrings.generateRandomString(16).toCharArray();
            // A random 16-character password and a random 16-byte salt go through PBKDF2 with
            // 10000 iterations and a 256 length argument; the Android O check only picks between
            // deriveKey and deriveKeyLegacy.
            workKey = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? Pbkdf2KeyDerivation.deriveKey(seedKeyChar, seedKeyTemp, 10000, 256) : Pbkdf2KeyDerivation.deriveKeyLegacy(seedKeyChar, seedKeyTemp, 10000, 256);
            // A failed derivation leaves an empty key, which is not stored, so a new key is
            // derived on the next start.
            if (null == workKey) {
                workKey = new byte[0];
            }
            if (workKey.length > 0) {
                byte[] workIv = RandomStrings.generateRandomBytes(16);
                // Encrypted with the root key and a fresh IV; both are saved as Arrays.toString
                // text so that parseByteArray can read them back.
                byte[] encryptedWorkKey = AesGcmCrypto.encrypt(workKey, application.securityManager.getRootKey(), workIv);
                application.securityManager.workKeyStore.editor.putString("A", Arrays.toString(encryptedWorkKey)).apply();
                application.securityManager.workIvStore.editor.putString("B", Arrays.toString(workIv)).apply();
            }
        } else {
            byte[] rootKey = application.securityManager.getRootKey();
            workKey = AesGcmCrypto.decrypt(application.securityManager.parseByteArray(savedWorkKey), rootKey, application.securityManager.parseByteArray(savedWorkIv));
        }
        HVEEditorLibraryApplication.sDataEn = workKey;

        byte[] workIv;
        String savedWorkIvEn = application.securityManager.rootIvStore.getString("C", "");
        if (TextUtils.isEmpty(savedWorkIvEn)) {
            workIv = RandomStrings.generateRandomBytes(16);
            application.securityManager.rootIvStore.editor.putString("C", Arrays.toString(workIv)).apply();
        } else {
            workIv = application.securityManager.parseByteArray(savedWorkIvEn);
        }
        HVEEditorLibraryApplication.sDataEnIv = workIv;
        // Read again right after the apply above; apply updates the in-memory preferences at once,
        // so sDataDeIv holds the same bytes as sDataEnIv.
        String savedWorkIvDe = application.securityManager.rootIvStore.getString("C", "");
        HVEEditorLibraryApplication.sDataDeIv = savedWorkIvDe.isEmpty() ? new byte[0] : application.securityManager.parseByteArray(savedWorkIvDe);
    }
}
