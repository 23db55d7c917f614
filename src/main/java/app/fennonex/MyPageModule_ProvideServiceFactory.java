package app.fennonex;

import factory.InstanceFactory;
import inject.ObjectProviders;
import portfolio.PortfolioParams;

/**
 * Fails if the module returns null parameters.
 */
public final class MyPageModule_ProvideServiceFactory implements InstanceFactory {
  public static PortfolioParams provideService(MyPageModule instance) {
    return ObjectProviders.checkNotNull(instance.provideService());
  }
}
