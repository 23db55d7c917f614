/*
 * Builder contract for page creation: supply the view through withView, build, then get the
 * presenter.
 */
package app.symbols

import app.base.ComponentBuilder

interface MyPageCreateComponent {
    fun get(): MyPageCreatePresenter

    interface MyPageCreateFactory : ComponentBuilder<MyPageCreateFactory,MyPageCreateComponent> {
        fun withView(view: MyPageListCallback): MyPageCreateFactory
    }
}
