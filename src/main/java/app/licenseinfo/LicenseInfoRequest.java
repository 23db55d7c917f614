/*
 * Fetches a user's licence purchases with request type MOBILE_SERVER_NOT_ENCRYPTED and turns the
 * JSON array reply into LicenseInfo objects. The base class reports each outcome through the three
 * overridden hooks, which forward it to the callback set by setListener. A reply that fails to
 * parse is reported as a parse failure instead.
 */
package app.licenseinfo;

import logging.BaseComponent;
import logging.Logger;

import com.mirovel.android.core.modulesportal.licenseinfo.model.LicenseButton;
import com.mirovel.android.core.modulesportal.licenseinfo.model.LicenseInfo;
import com.mirovel.android.core.modulesportal.licenseinfo.model.LicenseStatus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.network.RequestError;
import app.network.RequestParameters;
import app.network.RequestType;
import app.network.RequestUrl;

import app.util.date.DateUtils;
import app.util.date.LocalizedDate;

import core.MirovelCore;

import app.network.ConnectionError;
import app.network.Response;

public class LicenseInfoRequest extends BaseComponent {

  private LicenseInfoCallback listener;

  /**
   * Instances from create() come through RequestComponent, which injects dependencies before
   * returning them.
   */
  protected LicenseInfoRequest() {
  }

  public static LicenseInfoRequest create() {
    return RequestComponent
      .builder()
      .setAppModule(MirovelCore.getCoreModule())
      .setNetworkModule(MirovelCore.getLoader())
      .build()
      .get();
  }

  /**
   * Expects a JSON array of objects and keeps its order; non-array text or a non-object element
   * throws JSONException. Absent fields fall back to empty strings or order 0.
   */
  protected List<LicenseInfo> parseLicenses(String data) throws JSONException {
    List<LicenseInfo> licenses = new ArrayList<>();
    JSONArray arr = new JSONArray(data);
    for (int i = 0; i < arr.length(); i++) {
      JSONObject json = arr.getJSONObject(i);

      String licenseLevel = json.optString("licenseLevel", "");
      String levelString  = json.optString("level", "");
      int order           = json.optInt("order", 0);
      String startDateString = json.optString("startDate", "");
      String endDateString   = json.optString("endDate", "");
      LicenseStatus status   = LicenseStatus.fromValue(json.optString("status", ""));
      LicenseButton button   = LicenseButton.fromValue(json.optString("button", ""));

      // Display labels are looked up by field value, e.g. licenseLevel "A" gives the key
      // label_desc_A and level "2" gives label_name_2.
      String desc = getTrackerInfo().getLabelList().get(
        "label_desc_" + licenseLevel);
      String name = getTrackerInfo().getLabelList().get(
        "label_name_" + levelString);

      // Both the raw date strings and their yyyy-MM-dd parses are stored in the LicenseInfo.
      LocalizedDate startDate = DateUtils.parseOrNull(startDateString, "yyyy-MM-dd");
      LocalizedDate endDate = DateUtils.parseOrNull(endDateString, "yyyy-MM-dd");

      licenses.add(new LicenseInfo(licenseLevel,
                                   desc,
                                   levelString,
                                   name,
                                   order,
                                   startDateString,
                                   endDateString,
                                   status,
                                   button,
                                   startDate,
                                   endDate));
    }
    return licenses;
  }

  public void setListener(LicenseInfoCallback listener) {
    this.listener = listener;
  }

  @Override
  protected RequestParameters getBodyObject() {
    return null;
  }

  @Override
  protected RequestType getServerType() {
    return RequestType.MOBILE_SERVER_NOT_ENCRYPTED;
  }

  @Override
  public String getLogTag() {
    return "LicenseInfoRequest";
  }

  @Override
  protected RequestUrl getBaseUrl() {
    return RequestUrl.create(getServerConfig().getBaseUrl() +
                               "licenseinfo/purchases?" + getQueryParams());
  }

  /** Names the logged-in trade user whose licences are listed. */
  private RequestParameters getQueryParams() {
    // The username is read each time the URL is built, so it follows the current trade user.
    return RequestParameters.formBuilder().addParam("username", getTradeConfig().getTradeUser().getUsername()).build();
  }

  @Override
  protected void deliverError(Response response, String data) {
    listener.onServerError(response, data);
  }

  @Override
  protected void dispatchStart(ConnectionError error) {
    listener.onError(error);
  }

  @Override
  protected void deliverSuccess(Response response, String data) {
    // The listener call sits inside the try, so an exception thrown from onSuccess is also treated
    // as a parse failure.
    try {
      listener.onSuccess(parseLicenses(data));
    } catch (Exception ex) {
      Logger.info("LicenseInfoRequest", ex);
      fail(RequestError.FAIL_PARSE, 0, "", "");
    }
  }

  protected interface RequestFactory {
    LicenseInfoRequest get();
  }
}
