/*
 * Lets callers set the listener on a RalriRaRequest and treat it as a CancellableTask.
 */
package app.valvavel;

import app.network.CancellableTask;

public interface RalriRaRequestHost extends CancellableTask {
  void setListener(RalriRaRequestListener listener);
}
