/*
 * Application base class that starts the core library with server settings, installs the RxJava
 * error handler and then calls the onAppStarted hook. Subclasses override onAppStarted for their
 * own startup work. It runs only after MirovelCore.init and the error handler are in place.
 */
package app.base

import android.app.Application
import app.buildinfo.BuildConfig
import app.config.ServerConfigBuilder
import app.config.ServerConfig
import com.mirovel.android.core.configuration.model.UrlMode
import core.MirovelCore

abstract class BaseApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        // Core init comes first because SessionConfigurator builds the core module and its
        // AppSession from these preferences.
        MirovelCore.init(SessionConfigurator(this, buildPreferences()))

        AppComponentHolder.initErrorHandler()
        onAppStarted()
    }

    protected open fun onAppStarted() {
        // No-op
    }

    private fun buildPreferences(): ServerConfig {
        return ServerConfigBuilder()
            .setEnvironment(BuildConfig.BUILD_TYPE)
            .setServerKey("EXAMPLEANDROIDFCM")
            .setEnvironmentUrls(buildServerUrls())
            .setBrokerId("exampleBroker")
            .setReadTimeout(60)
            .setWriteTimeout(60)
            .setAppTitle("Takip Ettiklerim")
            .setReady(false)
            .setConnectTimeout(120)
            .build()
    }

    /**
     * Maps each URL mode to the location of its settings JSON; RELEASE uses the same URL as PROD.
     */
    private fun buildServerUrls(): Map<UrlMode, String> {
        val hashMap = HashMap<UrlMode, String>()
        hashMap[UrlMode.DEV] =
            "https://mbl-cdn.example/launch-configs/ms-service-module/dev/example-app/settings.json"
        hashMap[UrlMode.TEST] =
            "https://mbl-cdn.example/launch-configs/ms-service-module/test/example-app/settings.json"
        hashMap[UrlMode.PROD] =
            "https://mbl-cdn.example/launch-configs/ms-service-module/prod/example-app/settings.json"
        hashMap[UrlMode.RELEASE] =
            "https://mbl-cdn.example/launch-configs/ms-service-module/prod/example-app/settings.json"
        return hashMap
    }
}
