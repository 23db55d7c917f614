/*
 * Asks a MarketModule to create a model and passes it on, throwing NullPointerException through
 * checkNotNull if createModel returns null.
 */
package app.fennonex;

import com.mirovel.android.core.modulesportal.marketandmypage.model.MarketAndMyPageModel;

import dagger.internal.Preconditions;

public final class MarketModule_ProvideModelFactory {
  public static MarketAndMyPageModel provideModel(MarketModule instance) {
    return Preconditions.checkNotNull(instance.createModel());
  }
}
