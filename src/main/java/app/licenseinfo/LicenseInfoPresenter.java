/*
 * Connects a caller's listener to one licence request run on a request queue. The constructor
 * registers the inner callback on the request, and load() hands the request to the queue. Each
 * result the request reports goes through post() before it reaches the listener.
 */
package app.licenseinfo;

import com.mirovel.android.core.modulesportal.licenseinfo.model.LicenseInfo;

import java.util.List;

import app.base.BasePresenter;

import core.MirovelCore;

import app.network.RequestQueue;

import app.network.ConnectionError;
import app.network.Response;

public class LicenseInfoPresenter extends BasePresenter {

  private RequestQueue executor;

  private LicenseInfoRequest request;

  private LicenseInfoListener listener;

  // Relays the request's results to the listener through post()
  private LicenseInfoCallback callback = new LicenseInfoCallback() {

    @Override
    public void onError(final ConnectionError error) {
      final LicenseInfoCallback self = this;
      post(() -> notifyError(error));
    }

    @Override
    public void onServerError(final Response response, final String data) {
      final LicenseInfoCallback self = this;
      post(() -> notifyServerError(response, data));
    }

    @Override
    public void onSuccess(final List<LicenseInfo> licenseInfo) {
      final LicenseInfoCallback self = this;
      post(() -> notifySuccess(licenseInfo));
    }

    // The notify methods read the presenter's listener field when the posted action runs, not when
    // the request responds.
    private void notifyServerError(final Response response, final String data) {
      listener.onServerError(response, data);
    }

    private void notifySuccess(final List<LicenseInfo> licenseInfo) {
      listener.onSuccess(licenseInfo);
    }

    private void notifyError(final ConnectionError error) {
      listener.onError(error);
    }
  };

  LicenseInfoPresenter(RequestQueue executor, LicenseInfoRequest request,
                       LicenseInfoListener listener) {
    this.executor = executor;
    this.request = request;
    // The callback field's initializer has already run, so a non-null callback is registered here.
    this.request.setListener(callback);
    this.listener = listener;
  }

  /**
   * A null listener is rejected when get() runs, by the check in ListenerProvider.
   */
  public static LicenseInfoPresenter create(LicenseInfoListener listener) {
    return LicenseInfoComponent
      .builder()
      .setAppModule(MirovelCore.getCoreModule())
      .setLicenseInfoModule(new LicenseInfoModule(listener))
      .build()
      .get();
  }

  public void load() {
    // Reuses the single request built at construction; results arrive only through the callback.
    executor.execute(request);
  }

  interface Factory {
    LicenseInfoPresenter get();
  }
}
