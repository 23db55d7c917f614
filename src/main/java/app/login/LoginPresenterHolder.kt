/*
 * Component contract that supplies a LoginPresenter once a LoginView has been set.
 */
package app.login

import app.base.ComponentBuilder

interface LoginPresenterHolder {

    interface Builder : ComponentBuilder<Builder, LoginPresenterHolder> {

        fun setView(view: LoginView): Builder
    }

    fun get(): LoginPresenter
}
