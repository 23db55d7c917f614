package app.fennonex;

import com.mirovel.android.core.modulesportal.marketandmypage.model.MarketAndMyPageModel;

import app.config.AppCache;
import factory.InstanceFactory;
import inject.ObjectProviders;

/**
 * Fails if the module returns a null model; the cache is passed straight through.
 */
public final class MyPageModule_ProvideModelFactory implements InstanceFactory {
  public static MarketAndMyPageModel provideModel(MyPageModule instance, AppCache cache) {
    return ObjectProviders.checkNotNull(instance.provideModel(cache));
  }
}
