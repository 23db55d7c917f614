/*
 * Builds TradeLogger instances from the core module and a ReportHolder. build() demands both. Each
 * get() constructs a new logger, taking the context, app info, cache, release flag and request
 * queue from the core module.
 */
package app.tradelog2;

import core.ContextProvider;
import core.CoreModule;
import core.LoggerProvider;
import core.ServiceBProvider;
import core.ServiceKProvider;
import dagger.internal.Preconditions;

final class TradeLoggerFactory implements TradeLogger.TradeLoggerProvider {
  private final CoreModule appComponent;

  private final ReportHolder reportHolder;

  private final TradeLoggerFactory self = this;

  static final class TradeLoggerFactoryBuilder {
    private CoreModule appComponent;

    private ReportHolder reportHolder;

    private TradeLoggerFactoryBuilder() {
    }

    public TradeLoggerFactoryBuilder setAppComponent(CoreModule appComponentParam) {
      // Null is rejected immediately with a NullPointerException.
      this.appComponent = Preconditions.checkNotNull(appComponentParam);
      return this;
    }

    public TradeLoggerFactoryBuilder setReportHolder(ReportHolder reportHolderParam) {
      this.reportHolder = Preconditions.checkNotNull(reportHolderParam);
      return this;
    }

    public TradeLogger.TradeLoggerProvider build() {
      // Both requirements throw IllegalStateException when unset, and the core module is checked
      // first.
      Preconditions.checkBuilderRequirement(appComponent, CoreModule.class);
      Preconditions.checkBuilderRequirement(reportHolder, ReportHolder.class);
      return new TradeLoggerFactory(appComponent, reportHolder);
    }
  }

  public static TradeLoggerFactoryBuilder newBuilder() {
    return new TradeLoggerFactoryBuilder();
  }

  @Override
  public TradeLogger get() {
    return new TradeLogger(
          ContextProvider.provideContext(appComponent),
          ServiceBProvider.provide(appComponent),
          ServiceKProvider.provide(appComponent),
          appComponent.isReleaseBuild(),
          LoggerProvider.provide(appComponent),
          reportHolder.getReport());
  }

  private TradeLoggerFactory(CoreModule appComponentParam, ReportHolder reportHolderParam) {
    this.appComponent = appComponentParam;
    this.reportHolder = reportHolderParam;
  }
}
