/*
 * Exposes the splash presenter through get, with a builder whose withView supplies the SplashView
 * it will drive.
 */
package app.splash

import app.base.ComponentBuilder

interface SplashPresenterProvider {

    fun get(): SplashPresenter

    interface SplashPresenterBuilder :
        ComponentBuilder<SplashPresenterBuilder, SplashPresenterProvider> {
        fun withView(view: SplashView): SplashPresenterBuilder
    }

}
