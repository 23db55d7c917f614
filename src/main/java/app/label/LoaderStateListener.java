/*
 * Receives a LabelLoader's result on the main thread: either success or an error.
 */
package app.label;

import app.network.RequestError;

public interface LoaderStateListener {

  void onSuccess();

  void onError(RequestError error);
}
