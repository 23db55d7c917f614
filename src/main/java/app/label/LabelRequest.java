/*
 * Fetches label texts with a GET request and reports the outcome to a LabelLoadCallback. The URL
 * comes from the session info key labelsURL, and the If-Modified-Since header comes from the
 * stored last-modified stamp. On success the body is parsed into a Label, stored through the
 * tracker info and passed to the callback, and only then is the new stamp saved. Every delivery
 * path requires setCallback to have been called first.
 */
package app.label;

import core.MirovelCore;
import app.network.RequestError;
import app.network.RequestParameters;
import app.network.RequestType;
import app.network.RequestUrl;
import logging.BaseComponent;
import app.network.ConnectionError;
import app.network.Response;

import com.mirovel.android.core.utilities.model.NameValue;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class LabelRequest extends BaseComponent {

  private LabelLoadCallback callback;

  /**
   * Throws IllegalStateException, so delivery without a callback fails with a clear message
   * instead of a NullPointerException.
   */
  private void checkCallback() {
    if (this.callback == null) {
      throw new IllegalStateException("Callback is null. Use setCallback method");
    }
  }

  /**
   * Builds a request wired with the core module and the network module taken from MirovelCore.
   */
  public static LabelRequest create() {
    return LabelComponentImpl.builder()
            .setAppComponent(MirovelCore.getCoreModule())
            .setNetworkModule(MirovelCore.getLoader())
            .build()
            .get();
  }

  public void setCallback(LabelLoadCallback callback) {
    this.callback = callback;
  }

  @Override
  protected List<NameValue> getExtraHeaders() {
    List headers = new ArrayList();
    headers.add(NameValue.of("If-Modified-Since", this.getPageInfo().getLabelLastModified()));
    return headers;
  }

  @Override
  protected RequestParameters getBodyObject() {
    // No body, which matches the GET request type below.
    return null;
  }

  @Override
  protected RequestType getServerType() {
    return RequestType.GENERIC_GET;
  }

  @Override
  public String getLogTag() {
    return "LabelRequest";
  }

  // A missing URL cancels the request and reports FAIL_URL.
  @Override
  protected RequestUrl getBaseUrl() {
    if (this.getSessionInfo().getString("labelsURL") == null || this.getSessionInfo().getString("labelsURL").length() == 0) {
      this.cancel();
      this.checkCallback();
      this.callback.onError(RequestError.FAIL_URL);
    }

    return RequestUrl.create(this.getSessionInfo().getString("labelsURL"));
  }

  // Falls back to the stored labels when a last-modified stamp is known.
  @Override
  protected void deliverError(Response response, String rawResponse) {
    this.checkCallback();
    // When the stamp is valid, the callback gets onLabelsLoaded rather than onError, so a listener
    // cannot tell this case from a fresh load.
    if (this.getPageInfo().isLabelLastModifiedValid()) {
      this.callback.onLabelsLoaded(this.getTrackerInfo().getLabelList());
    } else {
      this.callback.onError(response.getError());
    }

  }

  @Override
  protected void dispatchStart(ConnectionError error) {
    // Only checks that a callback is set; it reports nothing itself.
    this.checkCallback();
  }

  @Override
  protected void deliverSuccess(Response response, String rawResponse) {
    this.checkCallback();

    try {
      // A body that is not a JSON object throws here, before anything is stored, and is reported
      // as FAIL_PARSE.
      Label label = Label.parse(new JSONObject(rawResponse));
      this.getTrackerInfo().setLabelList(label);
      this.callback.onLabelsLoaded(label);
      // The stamp is saved only after the labels are stored and delivered, so a parse failure
      // leaves the previous stamp in place.
      this.getPageInfo().setLabelLastModified(response.getLastModified());
    } catch (JSONException error) {
      error.printStackTrace();
      this.callback.onError(RequestError.FAIL_PARSE);
    }

  }
}
