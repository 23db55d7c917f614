/*
 * Lets the caller of LicenseInfoPresenter receive the same three outcomes, which the presenter
 * hands on through post().
 */
package app.licenseinfo;

import com.mirovel.android.core.modulesportal.licenseinfo.model.LicenseInfo;

import java.util.List;

import app.network.ConnectionError;
import app.network.Response;

public interface LicenseInfoListener {
  void onServerError(Response response, String data);

  void onError(ConnectionError error);

  void onSuccess(List<LicenseInfo> licenseInfo);
}
