/*
 * Builds OkHttp clients and keeps each one, keyed by a digest of read timeout, connect timeout,
 * secure flag and the joined pin list. getClient computes that key and returns the stored client
 * if there is one. Otherwise it sets the timeouts in seconds and, when secure, adds TLS from
 * SslFactory with the platform default X509 trust manager. It then adds a body-level logging
 * interceptor, a metrics interceptor and any interceptors from the settings, and stores the built
 * client. The settings argument is not part of the key, so a later call that differs only in
 * settings gets the client built first.
 */
package app.network;

import android.text.TextUtils;
import logging.Logger;
import digest.DigestUtils;
import java.security.KeyStore;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;
import lombok.SneakyThrows;
import settings.SettingsProvider;
import app.util.StringUtils;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public class OkHttpClientCache {
  /**
   * Maps the digest from buildCacheKey to its built client; the shown code only adds entries and
   * never removes them.
   */
  private Map<String, OkHttpClient> clients = new HashMap<>();

  private void addInterceptors(OkHttpClient.Builder builder, SettingsProvider settings) {
    if (settings == null) {
      return;
    }

    // A null or empty list adds nothing; otherwise the interceptors are added in list order, after
    // the logging and metrics interceptors that getClient adds first.
    if (settings.getInterceptors() != null && !settings.getInterceptors().isEmpty()) {
      for (Interceptor interceptor : settings.getInterceptors()) {
        builder.addInterceptor(interceptor);
      }
    }
  }

  private void addNetworkInterceptors(OkHttpClient.Builder builder, SettingsProvider settings) {
    if (settings == null) {
      return;
    }

    if (settings.getNetworkInterceptors() != null && !settings.getNetworkInterceptors().isEmpty()) {
      for (Interceptor interceptor : settings.getNetworkInterceptors()) {
        builder.addNetworkInterceptor(interceptor);
      }
    }
  }

  private String buildCacheKey(
      long readTimeout,
      long connectTimeout,
      boolean secure,
      List<String> pins) {
    // For example, read 30, connect 15, secure true and pins ["a","b"] give "30-15-true-a,b"
    // before digesting; with no pins the text ends in "-".
    StringBuilder stringBuilder = new StringBuilder();
    stringBuilder
        .append(readTimeout)
        .append("-")
        .append(connectTimeout)
        .append("-")
        .append(secure ? "true" : "false")
        .append("-")
        .append(joinKeys(pins));
    return DigestUtils.digest(stringBuilder.toString());
  }

  private String joinKeys(List<String> pems) {
    try {
      // A null list and an empty list both give "", so they produce the same cache key.
      if (StringUtils.isEmpty(pems)) {
        return "";
      }
      return TextUtils.join(",", pems);
    } catch (Exception e) {
      return "";
    }
  }

  @SneakyThrows
  private X509TrustManager defaultTrustManager() {
    TrustManagerFactory trustManagerFactory =
        TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
    // Initialising with a null KeyStore makes the factory use the platform's default trust store.
    trustManagerFactory.init((KeyStore) null);
    TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();
    // Requires exactly one manager and requires it to be an X509TrustManager. Otherwise it throws
    // IllegalStateException, and @SneakyThrows lets the checked lookup exceptions escape without
    // being declared.
    if (trustManagers.length != 1 || !(trustManagers[0] instanceof X509TrustManager)) {
      throw new IllegalStateException("Unexpected default trust managers:"
          + Arrays.toString(trustManagers));
    }
    return (X509TrustManager) trustManagers[0];
  }

  public OkHttpClient getClient(
      long readTimeout,
      long connectTimeout,
      boolean secure,
      List<String> pems,
      SettingsProvider settings) {
    String key = buildCacheKey(readTimeout, connectTimeout, secure, pems);

    if (clients.get(key) != null) {
      return clients.get(key);
    }

    OkHttpClient.Builder builder = new OkHttpClient.Builder();

    // Both timeout arguments are read as seconds, so 30 means a 30-second timeout.
    builder.readTimeout(readTimeout, TimeUnit.SECONDS);
    builder.connectTimeout(connectTimeout, TimeUnit.SECONDS);

    // When secure is false, no hostname verifier or socket factory is set, and OkHttp's own
    // defaults stay in place.
    if (secure) {
      SslFactory sslFactory = SslFactory.create();
      builder.hostnameVerifier(sslFactory.createHostnameVerifier());
      if (!StringUtils.isEmpty(pems)) {
        // A non-empty pin list selects the pinned socket factory; both branches pass the same
        // default trust manager next to the factory.
        builder.sslSocketFactory(sslFactory.createPinnedSocketFactory(pems), defaultTrustManager());
      } else {
        builder.sslSocketFactory(sslFactory.createDefaultSocketFactory(), defaultTrustManager());
      }
    }

    // BODY level writes request and response headers and bodies to Logger under the tag
    // "OkHttpClient".
    HttpLoggingInterceptor loggingInterceptor =
        new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
          @Override
          public void log(String message) {
            Logger.log("OkHttpClient", message);
          }
        })
            .setLevel(HttpLoggingInterceptor.Level.BODY);
    builder.addInterceptor(loggingInterceptor);
    builder.addInterceptor(new MetricsInterceptor());
    // The order is logging, then metrics, then the settings' application interceptors, then its
    // network interceptors.
    addInterceptors(builder, settings);
    addNetworkInterceptors(builder, settings);
    clients.put(key, builder.build());

    return clients.get(key);
  }
}
