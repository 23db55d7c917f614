package app.zenbetro;

import android.os.Handler;

import app.network.RequestQueue;
import app.valvavel.RalriRaGraphRequestHost;

import com.mirovel.android.core.configuration.model.Symbol;
import com.mirovel.android.core.modulesportal.ralrira.model.ChartRequest;

import dagger.internal.Preconditions;

/**
 * Routes header presenter creation through the module, so a RalriRaBase subclass can override
 * createHeaderModel; result passes Preconditions.checkNotNullFromProvides.
 */
public final class RalriRaModelFactory {
  public static ChartPresenter provideModel(RalriRaBase module, Symbol symbol,
      ChartView detailListener, RequestQueue action, RalriRaGraphRequestHost repository,
      ChartRequest settings, Handler mainThread) {
    return Preconditions.checkNotNullFromProvides(module.createHeaderModel(symbol, detailListener, action, repository, settings, mainThread));
  }
}
