/*
 * Builds the HttpClient used for model downloads, with a custom TLS socket factory, a hostname
 * verifier and fixed timeouts, and offers a Base64 decoder that returns an empty array instead of
 * null or an exception.
 */
package com.huawei.hms.videoeditor.ai.download.http;

import android.content.Context;
import android.util.Base64;

import com.huawei.hms.network.httpclient.HttpClient;
import com.huawei.hms.videoeditor.ai.common.utils.SmartLog;

import java.io.IOException;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;

/**
 * create HttpClient
 */
public class OkHttpClientCreator {
    /**
     * Create HttpClient instance.
     *
     * @param context context
     * @return HttpClient instance
     */
    public static HttpClient createClient(Context context) {
        HttpClient.Builder build = new HttpClient.Builder();
        try {
            build.sslSocketFactory(a6.d_2.b(context), new a6.g_2(context));
        } catch (IOException | NoSuchAlgorithmException | CertificateException | KeyStoreException | IllegalAccessException | KeyManagementException e) {
            // If the TLS setup throws, the error is logged and the client is still built, just
            // without the custom socket factory.
            SmartLog.e("ALSDK_MODEL_OkHttpClientCreator", e.getMessage());
        }
        build.hostnameVerifier(a6.d_2.j);
        build.connectTimeout(10000);
        build.readTimeout(20000);
        build.writeTimeout(20000);
        return build.build();
    }

    public static byte[] decodeBase64(String encoded){
        if (encoded != null) {
            try {
                // Flag 2 is Android's NO_WRAP, so the input is read as one unbroken line;
                // malformed input throws IllegalArgumentException, which is logged and turned into
                // an empty array.
                byte[] decoded = Base64.decode(encoded, 2);
                if (decoded != null) {
                    return decoded;
                }
            } catch (IllegalArgumentException e) {
                SmartLog.e("sign", "An exception occurred while decoding with Base64,IllegalArgumentException:", e);
            }
        }
        return new byte[0];
    }


}
