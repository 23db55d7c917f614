package app.fennonex;

import com.mirovel.android.core.modulesportal.marketandmypage.model.MarketAndMyPageModel;

import factory.InstanceFactory;
import inject.ObjectProviders;

/**
 * Fails if the module produced a null model.
 */
public final class MarketModule_ProvideModelFactory implements InstanceFactory {
  public static MarketAndMyPageModel provideModel(MarketModule instance) {
    return ObjectProviders.checkNotNull(instance.createModel());
  }
}
