/*
 * Adds two headers to each request of a subclass. The Authorization value comes from the session's
 * alert auth and apicode from the app info, and both are read again on every getExtraHeaders()
 * call into a new list.
 */
package app.alarm;

import logging.BaseComponent;
import com.mirovel.android.core.utilities.model.NameValue;

import java.util.ArrayList;
import java.util.List;

public abstract class AuthorizedRequestBase extends BaseComponent {

  @Override
  protected List<NameValue> getExtraHeaders() {
    List<NameValue> headers = new ArrayList<>();

    headers.add(NameValue.create("Authorization", getSessionInfo().getAlertAuth()));
    headers.add(NameValue.create("apicode", getAppInfo().getApiCode()));

    return headers;
  }
}
