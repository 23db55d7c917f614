/*
 * Exposes a PasswordChangePresenter through get(); the nested builder takes the view and returns
 * itself.
 */
package app.login

import app.base.ComponentBuilder

interface PasswordChangeHolder {
    fun get(): PasswordChangePresenter

    interface PasswordChangeBuilder : ComponentBuilder<PasswordChangeBuilder, PasswordChangeHolder> {
        fun setViewable(viewable: PasswordChangeView): PasswordChangeBuilder
    }
}
