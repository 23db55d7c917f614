package app.marketpage;

import app.symbolsearch2.SymbolByNameRequest;
import nb.a_2;
import sa.b_2;

/**
 * Location: app.marketpage
 */
public final class DataSourceProvider implements a_2<SymbolByNameRequest> {
  /**
   * Passes the module's symbol request through b_2.d.
   */
  public static SymbolByNameRequest provideDataSource(PageModule module) {

    return b_2.d(module.provideDataSource());
  }
}
