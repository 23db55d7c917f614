/*
 * Runs a label request on a queue and reports its outcome to a LoaderStateListener. The
 * constructor attaches an internal callback to the request and seeds the labels from stored
 * properties. execute hands the request to the queue. The callback then stores any loaded labels
 * before posting success or an error to the main thread.
 */
package app.label;

import core.MirovelCore;
import app.config.PortalProperties;
import app.network.RequestError;
import app.network.RequestQueue;
import logging.ExecutorBase;

public class LabelLoader extends ExecutorBase {

  private LabelRequest request;
  private Label labels;
  private RequestQueue executor;
  private LoaderStateListener listener;

  // Receives request results and forwards them to the listener on the main thread.
  private LabelLoadCallback callback = new LabelLoadCallback() {
    private void notifySuccess() {
      // The listener is read when the posted task runs, so a listener set after execute still gets
      // the result, and a null listener drops it.
      if (LabelLoader.this.listener != null) {
        LabelLoader.this.listener.onSuccess();
      }
    }

    private void notifyError(RequestError error) {
      if (LabelLoader.this.listener != null) {
        LabelLoader.this.listener.onError(error);
      }
    }

    @Override
    public void onLabelsLoaded(Label labels) {
      // Stored before posting, so the labels are already set when onSuccess runs on the main
      // thread.
      LabelLoader.this.labels = labels;
      LabelLoader.this.executeOnMainThread(() -> notifySuccess());
    }

    @Override
    public void onError(RequestError error) {
      LabelLoader.this.executeOnMainThread(() -> notifyError(error));
    }
  };

  public LabelLoader(
      RequestQueue queue,
      LabelRequest labelRequest,
      PortalProperties properties) {
    this.executor = queue;
    this.request = labelRequest;
    // This must happen before the request delivers anything, since the request throws when its
    // callback is missing.
    this.request.setCallback(this.callback);
    this.labels = properties.getLabelList();
  }

  /**
   * Wires a loader through LoaderProviderImpl, using the core module from MirovelCore and a new
   * LabelRequestModule.
   */
  public static LabelLoader create() {
    return LoaderProviderImpl.builder()
        .setAppComponent(MirovelCore.getCoreModule())
        .setRequestModule(new LabelRequestModule())
        .build()
        .get();
  }

  public void execute() {
    this.executor.execute(this.request);
  }

  public void setListener(LoaderStateListener listener) {
    this.listener = listener;
  }
}
