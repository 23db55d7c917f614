/*
 * Receives the outcome of a label request: either the loaded labels or an error.
 */
package app.label;

import app.network.RequestError;

public interface LabelLoadCallback {

  void onLabelsLoaded(Label labels);

  void onError(RequestError error);
}
