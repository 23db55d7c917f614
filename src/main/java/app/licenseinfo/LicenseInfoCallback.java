/*
 * Receives a licence request's outcome: a server error with raw data, a connection error, or the
 * parsed licence list.
 */
package app.licenseinfo;

import com.mirovel.android.core.modulesportal.licenseinfo.model.LicenseInfo;

import java.util.List;

import app.network.ConnectionError;
import app.network.Response;

public interface LicenseInfoCallback {
  void onServerError(Response response, String data);

  void onError(ConnectionError error);

  void onSuccess(List<LicenseInfo> licenseInfo);
}
