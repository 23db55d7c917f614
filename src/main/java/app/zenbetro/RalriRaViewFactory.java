package app.zenbetro;

import android.os.Handler;

import androidx.lifecycle.LifecycleOwner;
import dagger.internal.Preconditions;

import app.network.RequestQueue;
import app.valvavel.RalriRaRequestHost;

import com.mirovel.android.core.configuration.model.Symbol;
import com.mirovel.android.core.modulesportal.ralrira.model.IntPair;


/**
 * Routes content presenter creation through the module, so a RalriRaBase subclass can
 * override createContentModel; result passes Preconditions.checkNotNullFromProvides.
 */
public final class RalriRaViewFactory {
  public static SymbolDataPresenter provideView(RalriRaBase module, LifecycleOwner owner,
      Symbol symbol, RalriRaView stream, RequestQueue action, RalriRaRequestHost repository,
      IntPair info, Handler mainThread) {
    return Preconditions.checkNotNullFromProvides(module.createContentModel(owner, symbol, stream, action, repository, info, mainThread));
  }
}
