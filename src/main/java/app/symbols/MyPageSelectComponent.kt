/*
 * Builder contract for page selection: supply the view, build, then get the selector.
 */
package app.symbols

import app.base.ComponentBuilder

interface MyPageSelectComponent {
    fun get(): MyPageSelector

    interface MyPageSelectFactory : ComponentBuilder<MyPageSelectFactory,MyPageSelectComponent> {
        fun withView(view: MyPageSelectView): MyPageSelectFactory
    }

}
