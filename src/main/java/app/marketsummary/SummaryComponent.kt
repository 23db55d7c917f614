package app.marketsummary

import androidx.lifecycle.LifecycleOwner
import app.base.AppComponent
import app.base.ComponentBuilder
import dagger.BindsInstance
import dagger.Component

/**
 * Dagger component that builds a SummaryPresenter from AppComponent's dependencies plus two
 * instances bound at build time: the listener that receives items and the lifecycle owner.
 */
@Component(modules = [], dependencies = [AppComponent::class])
interface SummaryComponent {
    fun get(): SummaryPresenter

    @Component.Builder
    interface Builder: ComponentBuilder<Builder,SummaryComponent> {
        @BindsInstance
        fun setViewable(viewable: SummaryItemsListener): Builder
        @BindsInstance
        fun setLifecycleOwner(lifecycleOwner: LifecycleOwner): Builder

    }
}
