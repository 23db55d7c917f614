/*
 * Keeps one lazily built AppComponent for the process and sends RxJava errors to the logger. The
 * first call to component, getComponent, appComponent or getContext builds the component from a
 * new AppModule and the module that CoreModule.getModule returns. It then stores the result in
 * cachedComponent, and every later call reuses it.
 */
package app.base

import android.annotation.SuppressLint
import android.content.Context
import core.CoreModule
import logging.Logger
import io.reactivex.plugins.RxJavaPlugins

/**
 * The static-field lint check is suppressed because the cached component exposes a Context.
 */
@SuppressLint("StaticFieldLeak")
object AppComponentHolder {

    private var cachedComponent: AppComponent? = null

    val instance: AppComponentHolder
        @JvmName("instance") get() = this

    val component: AppComponent
        @JvmName("component") get() = getComponent()

    private fun getOrCreateComponent(): AppComponent? {
        val currentValue = cachedComponent
        if (currentValue == null) {
            val newValue = ServiceComponent.builder()
                .module(AppModule())
                .component(CoreModule.getModule())
                .build()
            cachedComponent = newValue
            return newValue
        }
        return currentValue
    }

    fun getComponent(): AppComponent {
        return getOrCreateComponent()!!
    }

    fun getInstance() = this

    fun appComponent() = getComponent()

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
