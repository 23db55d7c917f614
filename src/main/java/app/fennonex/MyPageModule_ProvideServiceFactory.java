/*
 * Gets PortfolioParams from the module, throwing NullPointerException through checkNotNull on a
 * null result.
 */
package app.fennonex;

import dagger.internal.Preconditions;
import portfolio.PortfolioParams;

public final class MyPageModule_ProvideServiceFactory {
  public static PortfolioParams provideService(MyPageModule instance) {
    return Preconditions.checkNotNull(instance.provideService());
  }
}
