package app.zenbetro;

import android.os.Handler;

import app.network.RequestQueue;
import app.valvavel.RalriRaGraphRequestHost;

import com.mirovel.android.core.configuration.model.Symbol;
import com.mirovel.android.core.modulesportal.ralrira.model.ChartRequest;

import nb.a_2;
import sa.b_2;

/**
 * Routes header presenter creation through the module, so a RalriRaBase subclass can override
 * createHeaderModel; result passes b_2.d.
 */
public final class RalriRaModelFactory implements a_2 {
  public static ChartPresenter provideModel(RalriRaBase module, Symbol symbol,
      ChartView detailListener, RequestQueue action, RalriRaGraphRequestHost repository,
      ChartRequest settings, Handler mainThread) {
    return b_2.d(module.createHeaderModel(symbol, detailListener, action, repository, settings, mainThread));
  }
}
