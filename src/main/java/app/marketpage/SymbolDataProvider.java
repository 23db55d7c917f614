/*
 * Adapts PageModule into a Factory of index-chart requests; each get() calls the module's
 * provideSymbolData, which creates a new request, and checks it with
 * Preconditions.checkNotNullFromProvides, so each index symbol receives a separate request.
 */
package app.marketpage;

import app.valvavel.RalriRaGraphRequestHost;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Location: app.marketpage
 */
public final class SymbolDataProvider implements Factory<RalriRaGraphRequestHost>{
  private final PageModule module;

  public SymbolDataProvider(PageModule module) {

    this.module = module;
  }

  public static SymbolDataProvider create(PageModule module) {

    return new SymbolDataProvider(module);

  }

  public static RalriRaGraphRequestHost provideSymbolData(PageModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideSymbolData());
  }

  @Override
  public RalriRaGraphRequestHost get() {

    return provideSymbolData( module );
  }
}
