/*
 * Fetches the VIOP trade contract list from the mobile server's getTradeList.jsp and sends an
 * If-Modified-Since header taken from cache state. On success the JSON becomes a
 * TradeContractList, which is stored in the trade repository and handed to the listener. The
 * response's Last-Modified value is then saved for the next request. On error, the cached list is
 * reported as loaded when cache state says one exists; otherwise the listener gets the failure.
 * The listener must be set before the request runs, because every callback dereferences it.
 */
package app.trade.request;

import com.mirovel.android.core.configuration.model.TradeContractList;
import com.mirovel.android.core.utilities.model.NameValue;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import logging.BaseComponent;
import logging.Logger;
import app.network.RequestError;
import app.network.RequestParameters;
import app.network.RequestType;
import app.network.RequestUrl;
import app.network.ConnectionError;
import app.network.Response;
import app.util.StringUtils;
import core.MirovelCore;

public class ContractListRequest extends BaseComponent {

  private ContractListListener listener;

  protected ContractListRequest() {}

  public static ContractListRequest create() {

    // Instances come from TradeContractComponent, which is given the core loader and core module,
    // not from the protected constructor.
    return TradeContractComponent.builder().setNetwork(MirovelCore.getLoader()).setParent(MirovelCore.getCoreModule()).build().get();
  }

  public void setListener(ContractListListener listener) {
    this.listener = listener;
  }

  @Override protected List<NameValue> getExtraHeaders() {
    List<NameValue> list = new ArrayList<>();
    // Sends the value that deliverSuccess saved last, so the server can tell which copy the app
    // already holds.
    list.add(NameValue.of("If-Modified-Since", getCacheState().getTradeContractListLastModified()));
    return list;
  }

  @Override public RequestParameters getBodyObject() {

    return RequestParameters.formBuilder()

        .add("market", "VIOP")

        .add("v", 0L)

        .build();
  }

  @Override public RequestType getServerType() {

    return RequestType.MOBILE_SERVER;
  }

  @Override public String getLogTag() {

    return "TradeContractListRequest";
  }

  @Override public RequestUrl getBaseUrl() {

    return RequestUrl.create(getServerConfig().getBaseUrl(), "getTradeList.jsp");
  }

  @Override protected void deliverError(Response response, String data) {

    // Fall back to the stored contract list when one is available
    if (getCacheState().hasCachedContractList()) {

      listener.onLoaded(getTradeRepository().getContractList());
    }
    else {
      listener.onFailure(response.getError(), response.getStatusCode(), response.getMessage());
    }
  }

  /**
   * Any ConnectionError passed in is ignored; the listener only hears onEmpty.
   */
  @Override protected void dispatchStart(ConnectionError connectionError) {

    listener.onEmpty();
  }

  @Override protected void deliverSuccess(Response response, String data) {

    try {
      JSONObject rawOptionObject = new JSONObject(data);

      // sortType defaults to 2 when the field is absent, and SortOrder.fromCode turns that code
      // into the order used for the list.
      TradeContractList optionList = TradeContractList.createFromJSON(rawOptionObject, TradeContractList.SortOrder.fromCode(rawOptionObject.optInt("sortType", 2)), getTradeRepository(),
          getLabelStore()
      );

      // Stored before the listener runs, so the list is in the repository both for the listener
      // and for the error fallback on later requests.
      getTradeRepository().setContractList(optionList);
      listener.onLoaded(optionList);

      String cloudUpdateDate = response.getLastModified();

      // An empty Last-Modified is stored as "1", so a response with no header still leaves a
      // non-empty marker for the next If-Modified-Since.
      cloudUpdateDate = StringUtils.isEmpty(cloudUpdateDate) ? "1" : cloudUpdateDate;

      getCacheState().setTradeContractListLastModified(cloudUpdateDate);
    }
    catch (JSONException parseException) {

      // Parsing happens before anything is stored, so a failure here leaves the repository and the
      // saved date unchanged; the error is reported as FAIL_PARSE with code 0.
      Logger.error("TradeContractListRequest", "", parseException);
      notifyFailure(RequestError.FAIL_PARSE, 0, "", "", response.getLastModified());
    }
  }
}
