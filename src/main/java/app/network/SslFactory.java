/*
 * Supplies TLS pieces for connections: a hostname verifier that defers to the platform default,
 * the platform's default socket factory, and a socket factory that pins server public keys. The
 * pinned factory's trust manager first requires the server chain to pass the platform's X509 trust
 * managers. It then requires the leaf certificate's public key, written as hex, to match one of
 * the given keys.
 */
package app.network;

import app.util.StringUtils;
import logging.Logger;

import java.math.BigInteger;
import java.security.Key;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.security.interfaces.RSAPublicKey;
import java.util.List;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class SslFactory
{

    private SslFactory()
    {

    }

    public static SslFactory create()
    {
        return new SslFactory();
    }

    public HostnameVerifier createHostnameVerifier()
    {
        return new HostnameVerifier()
        {
            @Override
            public boolean verify(String hostname, SSLSession sslSession)
            {
                // The default verifier is fetched on each verify call, so a later change to
                // HttpsURLConnection's default takes effect.
                return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, sslSession);
            }
        };
    }

    /**
     * publicKeys is captured and read on every handshake; a list that StringUtils.isEmpty reports
     * as empty rejects every server.
     */
    public SSLSocketFactory createPinnedSocketFactory(final List<String> publicKeys)
    {
        TrustManager[] trustAllCerts = new X509TrustManager[]{new X509TrustManager()
        {
            @Override
            public void checkClientTrusted(X509Certificate[] x509Certificates, String s)
            {
            }

            @Override
            public void checkServerTrusted(X509Certificate[] x509Certificates, String s) throws CertificateException
            {
                if (x509Certificates == null)
                    throw new CertificateException("X509Certificate array is null.");
                if (x509Certificates.length <= 0)
                    throw new CertificateException("X509Certificate is empty.");
                if (StringUtils.isEmpty(publicKeys))
                    throw new CertificateException("Sunucu public key'i mevcut değil");

                // The chain must first pass the platform's default trust check
                try
                {
                    TrustManagerFactory e = TrustManagerFactory.getInstance("X509");
                    // A null KeyStore loads the platform's default trust anchors. Any failure
                    // here, checked or unchecked, is rethrown as CertificateException.
                    e.init((KeyStore) null);
                    TrustManager[] trustManagers = e.getTrustManagers();
                    int length = trustManagers.length;

                    // The chain must pass every returned trust manager, not just one of them.
                    for (int i = 0; i < length; ++i)
                    {
                        X509TrustManager trustManager = (X509TrustManager) trustManagers[i];
                        trustManager.checkServerTrusted(x509Certificates, s);
                    }
                }
                catch (Exception e1)
                {
                    throw new CertificateException(e1);
                }

                String actualKey = null;
                // Only the first certificate in the chain is compared.
                Key publicKey = ((RSAPublicKey) x509Certificates[0].getPublicKey());
                // The hex covers the whole X.509-encoded public key, not just the modulus, so
                // expected keys must be given in that form. Signum 1 keeps the number positive, so
                // there is no minus sign.
                actualKey = (new BigInteger(1, publicKey.getEncoded())).toString(16);
                for (int i = 0; i < publicKeys.size(); i++)
                {
                    Logger.log("SSLProperty", "Public Key in App (Expected): " + publicKeys.get(i));
                }
                Logger.log("SSLProperty", "Public Key From Server (Actual): " + actualKey);

                boolean serverKeysValid = false;
                for (int i = 0; i < publicKeys.size(); i++)
                {
                    // A single case-insensitive match is enough to accept the chain.
                    if (actualKey.equalsIgnoreCase(publicKeys.get(i)))
                    {
                        serverKeysValid = true;
                        break;
                    }
                }

                if (!serverKeysValid)
                    throw new CertificateException("Sunucu sertifikası hatalı.");

            }

            @Override
            public X509Certificate[] getAcceptedIssuers()
            {
                return new X509Certificate[0];
            }

        }};

        SSLContext sslContext = null;
        try
        {
            sslContext = SSLContext.getInstance("TLS");
            // A null key manager array offers no client certificate, and the pinned manager is the
            // only trust manager.
            sslContext.init(null, trustAllCerts, new SecureRandom());
            return sslContext.getSocketFactory();
        }
        catch (Exception e)
        {
            // Any failure to get or set up the TLS context is logged and null is returned, so
            // callers must handle a null factory.
            Logger.logException(e);
        }

        return null;
    }

    public SSLSocketFactory createDefaultSocketFactory()
    {
        // The platform default factory, with no pinning.
        return (SSLSocketFactory) SSLSocketFactory.getDefault();
    }
}
