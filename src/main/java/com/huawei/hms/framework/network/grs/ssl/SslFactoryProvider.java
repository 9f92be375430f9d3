/*
 * Builds the TLS pieces used for HTTPS connections: a socket factory that trusts the certificates
 * in a keystore read from the app's assets, and the platform's default hostname verifier. The
 * keystore's asset path is the brand prefix from GrsApp followed by a fixed file name.
 */
package com.huawei.hms.framework.network.grs.ssl;

import sslkit.CertificateTrustManager;
import sslkit.SslSocketFactoryProvider;


import android.content.Context;

import com.huawei.hms.framework.network.grs.GrsApp;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

public class SslFactoryProvider {
    /**
     * Captured once when the class loads, so a later change to HttpsURLConnection's default
     * verifier is not seen through getHostnameVerifier.
     */
    private static final HostnameVerifier hostnameVerifier = HttpsURLConnection.getDefaultHostnameVerifier();

    public static HostnameVerifier getHostnameVerifier() {
        return hostnameVerifier;
    }

    public static SSLSocketFactory createSslSocketFactory(Context context) {
        SSLSocketFactory sslSocketFactory = null;
        try {
            // trust store shipped in the assets
            try (InputStream inputStream = context.getAssets().open(GrsApp.getInstance().getBrand("/") + "grs_sp.bks")) {
                CertificateTrustManager certificateTrustManager = new CertificateTrustManager(inputStream, "");
                sslSocketFactory = new SslSocketFactoryProvider(certificateTrustManager);
            }
        } catch (IOException | NoSuchAlgorithmException | KeyManagementException exception) {
            // A missing asset or any TLS setup failure becomes an unchecked AssertionError, so
            // this method either returns the factory built above or throws; it never returns the
            // initial null.
            throw new AssertionError(exception);
        }
        return sslSocketFactory;
    }
}
