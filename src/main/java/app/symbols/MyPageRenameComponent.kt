/*
 * Builder contract for renaming: supply the list id, the current name and the view, then build and
 * get the presenter.
 */
package app.symbols

import app.base.ComponentBuilder

interface MyPageRenameComponent {
    fun get(): MyPageRenamePresenter

    interface MyPageRenameFactory: ComponentBuilder<MyPageRenameFactory,MyPageRenameComponent> {
        fun withId(id: Long?): MyPageRenameFactory
        fun withName(name: String): MyPageRenameFactory
        fun withView(view: SymbolListView): MyPageRenameFactory
    }
}
