/*
 * Pulls the lifecycle owner out of a SymbolSearchArgs and fails at once through Dagger's provides
 * null check if it is null.
 */
package app.symbolsearch2;

import androidx.lifecycle.LifecycleOwner;

import dagger.internal.Preconditions;

public final class LifecycleOwnerProvider {
    public  static LifecycleOwner provideLifecycleOwner(SymbolSearchArgs module) {
        //noinspection ConstantConditions
        return Preconditions.checkNotNullFromProvides(
          module.getLifecycleOwner()
        );
    }
}
