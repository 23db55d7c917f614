package app.marketpage;

import app.symbolsearch2.SymbolByNameRequest;
import dagger.internal.Preconditions;

/**
 * Location: app.marketpage
 */
public final class DataSourceProvider {
  /**
   * Passes the module's symbol request through Preconditions.checkNotNullFromProvides.
   */
  public static SymbolByNameRequest provideDataSource(PageModule module) {

    return Preconditions.checkNotNullFromProvides(module.provideDataSource());
  }
}
