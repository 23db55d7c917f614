package app.network;

import android.text.TextUtils;
import common.Logger;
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
import transport.SettingsProvider;
import utils.StringUtils;

/**
 * Reuses one client per distinct timeout, security and pin combination; the map is not
 * synchronized.
 */
public class OkHttpClientCache {
  private Map<String, dc.v_2> clients = new HashMap<>();

  private void addInterceptors(dc.v_2.b_2 builder, SettingsProvider settings) {
    if (settings == null) {
      return;
    }

    if (settings.getInterceptors() != null && !settings.getInterceptors().isEmpty()) {
      for (dc.s_2 interceptor : settings.getInterceptors()) {
        builder.a(interceptor);
      }
    }
  }

  private void addNetworkInterceptors(dc.v_2.b_2 builder, SettingsProvider settings) {
    if (settings == null) {
      return;
    }

    if (settings.getNetworkInterceptors() != null && !settings.getNetworkInterceptors().isEmpty()) {
      for (dc.s_2 interceptor : settings.getNetworkInterceptors()) {
        builder.b(interceptor);
      }
    }
  }

  /**
   * Equal settings give equal keys, e.g. 30, 15, true, no pins hashes "30-15-true-"; pin order
   * matters, so reordered pins make a new client.
   */
  private String buildCacheKey(
      long readTimeout,
      long connectTimeout,
      boolean secure,
      List<String> pins) {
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

  /**
   * A null or empty list, or any failure while joining, yields "" and so shares the no-pin key.
   */
  private String joinKeys(List<String> pems) {
    try {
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
    trustManagerFactory.init((KeyStore) null);
    TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();
    // Requires exactly one X509 trust manager from the platform default; anything else throws.
    if (trustManagers.length != 1 || !(trustManagers[0] instanceof X509TrustManager)) {
      throw new IllegalStateException("Unexpected default trust managers:"
          + Arrays.toString(trustManagers));
    }
    return (X509TrustManager) trustManagers[0];
  }

  public dc.v_2 getClient(
      long readTimeout,
      long connectTimeout,
      boolean secure,
      List<String> pems,
      SettingsProvider settings) {
    // Interceptors from settings are not part of the key, so a cached client keeps the
    // interceptors of whichever call created it.
    String key = buildCacheKey(readTimeout, connectTimeout, secure, pems);

    if (clients.get(key) != null) {
      return clients.get(key);
    }

    dc.v_2.b_2 builder = new dc.v_2.b_2();

    // Both timeouts are taken as seconds.
    builder.g(readTimeout, TimeUnit.SECONDS);
    builder.e(connectTimeout, TimeUnit.SECONDS);

    if (secure) {
      SslFactory sslFactory = SslFactory.create();
      builder.f(sslFactory.securityOption());
      // A non-empty pin list selects the pinned socket factory; otherwise the default factory is
      // used.
      if (!StringUtils.isEmpty(pems)) {
        builder.h(sslFactory.socketFactory(pems), defaultTrustManager());
      } else {
        builder.h(sslFactory.defaultSocketFactory(), defaultTrustManager());
      }
    }

    nc.a_2 loggingInterceptor =
        new nc.a_2(new nc.a_2.b_2() {
          @Override
          public void a(String message) {
            Logger.log("OkHttpClient", message);
          }
        })
            .d(nc.a_2.a_3.BODY);
    // The logging interceptor goes first, then the request interceptor, then application
    // interceptors from settings.
    builder.a(loggingInterceptor);
    builder.a(new RequestInterceptor());
    addInterceptors(builder, settings);
    addNetworkInterceptors(builder, settings);
    clients.put(key, builder.c());

    return clients.get(key);
  }
}
