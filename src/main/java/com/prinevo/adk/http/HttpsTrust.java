/*
 * Builds an SSLContext from X.509 certificates stored in an Android raw resource.
 * trustManagerForCertificates parses every certificate in the resource and stores each one in a
 * freshly created empty KeyStore protected by the client password. It then initializes both a
 * KeyManagerFactory and a TrustManagerFactory from that one KeyStore. The resulting key managers
 * and the single X509TrustManager are installed in the returned context, so the same certificates
 * serve as client material and as trust anchors.
 */
package com.prinevo.adk.http;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.util.Arrays;
import java.util.Collection;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * https 双向认证
 */
public final class HttpsTrust {

    Context context;
    private String mClientPassword;
    private int mPemResId;

    public HttpsTrust(Context context, int pemResId, String clientPassword) {
        this.context = context;
        mPemResId = pemResId;
        mClientPassword = clientPassword;
    }

    private InputStream trustedCertificatesInputStream() {
        return context.getResources().openRawResource(mPemResId);
    }

    public SSLContext trustManagerForCertificates() throws GeneralSecurityException, IOException {
        InputStream in = trustedCertificatesInputStream();
        Collection<? extends Certificate> certificates;
        try {
            CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
            certificates = certificateFactory.generateCertificates(in);
        } finally {
            // The stream is closed in finally, so a parse failure does not leave the resource
            // stream open.
            in.close();
        }
        // A resource with no certificates is rejected before any KeyStore is built.
        if (certificates.isEmpty()) {
            throw new IllegalArgumentException("expected non-empty set of trusted certificates");
        }
        char[] password = mClientPassword.toCharArray();
        KeyStore keyStore = newEmptyKeyStore(password);

        int index = 0;
        for (Certificate certificate : certificates) {
            // Aliases are the running index as text ("0", "1" and so on), which keeps them unique
            // within the KeyStore.
            String certificateAlias = Integer.toString(index++);
            keyStore.setCertificateEntry(certificateAlias, certificate);
        }
        //用我们之前的密钥库数据来初始化密钥库管理工厂
        KeyManagerFactory keyManagerFactory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        // The same password that created the KeyStore is needed here to read its entries.
        keyManagerFactory.init(keyStore, password);
        //初始化信任库
        TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        trustManagerFactory.init(keyStore);

        TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();
        // Exactly one X509TrustManager is required; any other count or type throws instead of
        // returning a context.
        if (trustManagers.length != 1 || !(trustManagers[0] instanceof X509TrustManager)) {
            throw new IllegalStateException("Unexpected default trust managers:"
                    + Arrays.toString(trustManagers));
        }

        //设置的SSLContext
        SSLContext sslContext = SSLContext.getInstance("SSL");
        // A null SecureRandom makes SSLContext use its default source of randomness.
        sslContext.init(keyManagerFactory.getKeyManagers(), trustManagers, null); //添加双向验证
        return sslContext;
    }

    private KeyStore newEmptyKeyStore(char[] password) throws GeneralSecurityException {
        try {
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            InputStream in = null;
            // Loading with a null stream initializes an empty KeyStore instead of reading one; the
            // IOException this declares is treated as impossible and rethrown as AssertionError.
            keyStore.load(in, password);
            return keyStore;
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }
}
