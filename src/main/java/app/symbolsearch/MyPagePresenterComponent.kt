/*
 * Declares a builder for the view, list name, optional permission and empty-result mode, and a
 * component whose get() returns a MyPageEditPresenter.
 */
package app.symbolsearch

import app.base.ComponentBuilder
import com.mirovel.android.core.configuration.model.ModulePermission
import com.mirovel.android.core.modulesportal.symbolsearch.SymbolSearchMode

interface MyPagePresenterComponent {

    interface Builder : ComponentBuilder<Builder, MyPagePresenterComponent> {

        fun setViewable(viewable: SymbolSearchView): Builder

        fun setMyPageName(myPageName: String): Builder

        fun setPermission(permission: ModulePermission?): Builder

        fun setEmptyResultPolicy(emptyResultPolicy: SymbolSearchMode): Builder
    }

    fun get(): MyPageEditPresenter
}
