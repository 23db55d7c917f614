/*
 * Setup calls a caller makes on a graph request before it runs, namely the listener, chart
 * parameters and symbol. Because it extends CancellableTask, the same handle also serves as a
 * cancellable task.
 */
package app.valvavel;

import com.mirovel.android.core.configuration.model.Symbol;
import com.mirovel.android.core.modulesportal.ralrira.model.ChartRequest;

import app.network.CancellableTask;

public interface RalriRaGraphRequestHost extends CancellableTask {
  void setListener(RalriRaGraphRequestListener listener);

  void setGraphParams(ChartRequest chartRequest);

  void setSymbol(Symbol symbol);
}
