/*
 * Obtains a ValidationMessageResolver from OrderRxModule.createTradeWarningMap using an
 * application context and portal properties, and throws if the module returns null.
 */
package dailyorder;

import android.content.Context;

import app.config.PortalProperties;
import app.trademenu.ValidationMessageResolver;

import dagger.internal.Preconditions;

public final class StockRepositoryFactory {
  public static ValidationMessageResolver provideStockRepository(OrderRxModule instance,
      Context applicationContext, PortalProperties portalProperties) {
    return Preconditions.checkNotNullFromProvides(instance.createTradeWarningMap(applicationContext, portalProperties));
  }
}
