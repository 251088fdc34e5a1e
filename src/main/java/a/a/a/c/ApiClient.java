/*
 * Builds the Retrofit client for KyzhApi and, separately, an SSL socket factory whose trust checks
 * all go to the platform's default X509 trust manager. The two methods are independent: the
 * factory is not attached to the Retrofit client here.
 */
package a.a.a.c;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import a.a.a.a.Config;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {
    /**
     * Builds a new Retrofit instance on every call from the current Config.baseUrl, with Gson
     * converting the JSON bodies; Retrofit requires that base URL to end in a slash, as the
     * default does.
     */
    public static KyzhApi api() {
        return new Retrofit.Builder()
                .baseUrl(Config.baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(KyzhApi.class);
    }

    public static SSLSocketFactory sslSocketFactory() {
        try {
            SSLContext context = SSLContext.getInstance("TLS");
            // Null key managers and a null SecureRandom make the context use the provider
            // defaults, so only the trust side is replaced.
            context.init(null, new TrustManager[]{new DefaultTrustManager()}, null);
            return context.getSocketFactory();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    public static class DefaultTrustManager implements X509TrustManager {
        private final X509TrustManager platform;

        public DefaultTrustManager() {
            try {
                TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                // A null KeyStore initializes the factory from the platform's default trust store.
                factory.init((KeyStore) null);
                // Takes the first trust manager and assumes it is an X509TrustManager; any other
                // kind fails here with ClassCastException, which the catch below does not handle.
                platform = (X509TrustManager) factory.getTrustManagers()[0];
            } catch (GeneralSecurityException e) {
                throw new IllegalStateException(e);
            }
        }

        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            platform.checkClientTrusted(chain, authType);
        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            platform.checkServerTrusted(chain, authType);
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            return platform.getAcceptedIssuers();
        }
    }
}
