package app.marketpage;

import app.valvavel.RalriRaGraphRequestHost;
import nb.a_2;
import sa.b_2;

/**
 * Location: app.marketpage
 */
public final class SymbolDataProvider implements a_2<RalriRaGraphRequestHost>{
  /**
   * Captures the module so get() can create a new chart request on every call.
   */
  private final PageModule module;

  public SymbolDataProvider(PageModule module) {

    this.module = module;
  }

  public static SymbolDataProvider create(PageModule module) {

    return new SymbolDataProvider(module);

  }

  public static RalriRaGraphRequestHost provideSymbolData(PageModule instance) {
    return b_2.d(instance.provideSymbolData());
  }

  /**
   * Not cached: each call yields a separate chart request per index symbol.
   */
  @Override
  public RalriRaGraphRequestHost get() {

    return provideSymbolData( module );
  }
}
