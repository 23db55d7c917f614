package app.base

import android.annotation.SuppressLint
import android.content.Context
import core.CoreModule
import logging.Logger
import io.reactivex.plugins.RxJavaPlugins

/**
 * The component holds a Context for the whole process, so the lint warning is suppressed.
 */
@SuppressLint("StaticFieldLeak")
object AppComponentHolder {

    private var component: AppComponent? = null

    /**
     * Builds the component on first use and caches it; later calls return the same instance. There
     * is no locking.
     */
    private fun getOrCreateComponent(): AppComponent? {
        val currentValue = component
        if (currentValue == null) {
            val newValue = ServiceComponent.builder()
                .appModule(AppModule())
                .coreModule(CoreModule.getModule())
                .build()
            component = newValue
            return newValue
        }
        return currentValue
    }

    /**
     * Never returns null, because getOrCreateComponent always builds a component when none is
     * cached.
     */
    fun getComponent(): AppComponent {
        return getOrCreateComponent()!!
    }

    fun getContext(): Context? {
        return getOrCreateComponent()?.context
    }

    /**
     * Sends every throwable reported to RxJavaPlugins.setErrorHandler on to the logger.
     */
    fun initErrorHandler() {
        RxJavaPlugins.setErrorHandler { t -> handleError(t) }
    }

    private fun handleError(t: Throwable) {
        Logger.logError(t)
    }
}
