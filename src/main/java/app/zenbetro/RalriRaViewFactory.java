package app.zenbetro;

import android.os.Handler;

import androidx.lifecycle.j_2;

import app.network.RequestQueue;
import app.valvavel.RalriRaRequestHost;

import com.mirovel.android.core.configuration.model.Symbol;
import com.mirovel.android.core.modulesportal.ralrira.model.IntPair;

import nb.a_2;
import sa.b_2;

/**
 * Routes content presenter creation through the module, so a RalriRaBase subclass can
 * override createContentModel; result passes b_2.d.
 */
public final class RalriRaViewFactory implements a_2 {
  public static SymbolDataPresenter provideView(RalriRaBase module, j_2 owner,
      Symbol symbol, RalriRaView stream, RequestQueue action, RalriRaRequestHost repository,
      IntPair info, Handler mainThread) {
    return b_2.d(module.createContentModel(owner, symbol, stream, action, repository, info, mainThread));
  }
}
