/*
 * Fetches the BIST stock list from the mobile server's getTradeList.jsp and sends an
 * If-Modified-Since header taken from cache state. On success the JSON becomes a TradeStockList,
 * which is stored in the trade repository and handed to the listener. The response's Last-Modified
 * value is then saved for the next request. On error, the cached list is reported as loaded when
 * cache state says one exists; otherwise the listener gets the failure. The listener must be set
 * before the request runs, because every callback dereferences it.
 */
package app.trade.request;

import com.mirovel.android.core.configuration.model.TradeStockList;
import com.mirovel.android.core.utilities.model.NameValue;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import logging.BaseComponent;
import logging.Logger;
import app.config.TradeDefinitionCache;
import app.network.RequestError;
import app.network.RequestParameters;
import app.network.RequestType;
import app.network.RequestUrl;
import app.network.ConnectionError;
import app.network.Response;
import app.util.StringUtils;
import core.MirovelCore;

public class StockListRequest extends BaseComponent {

  private StockListListener listener;

  private TradeDefinitionCache localStore;

  protected StockListRequest(TradeDefinitionCache localStore) {
    this.localStore = localStore;
  }

  public static StockListRequest create() {

    // Instances come from TradeAccountComponent, which is given the core loader and core module,
    // not from the protected constructor directly.
    return TradeAccountComponent.builder().setNetwork(MirovelCore.getLoader()).setParent(MirovelCore.getCoreModule()).build().get();
  }

  public void setListener(StockListListener listener) {

    this.listener = listener;
  }

  @Override protected List<NameValue> getExtraHeaders() {
    List<NameValue> list = new ArrayList<>();
    // Sends the value that deliverSuccess saved last, so the server can tell which copy the app
    // already holds.
    list.add(NameValue.of("If-Modified-Since", getCacheState().getTradeStockListLastModified()));
    return list;
  }

  @Override public RequestParameters getBodyObject() {

    return RequestParameters.formBuilder()

        .add("market", "BIST")

        .add("v", 0)

        .build();
  }

  @Override public RequestType getServerType() {

    return RequestType.MOBILE_SERVER;
  }

  @Override public String getLogTag() {

    return "TradeStockListRequest";
  }

  @Override public RequestUrl getBaseUrl() {

    // Same endpoint as the contract list request; the market parameter, BIST here, selects which
    // list comes back.
    return RequestUrl.create(getServerConfig().getBaseUrl(), "getTradeList.jsp");
  }

  @Override protected void deliverError(Response response, String data) {

    // Fall back to the stored stock list when one is available
    if (getCacheState().hasCachedStockList())
      listener.onLoaded(getTradeRepository().getStockList());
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
      JSONObject rawStockObject = new JSONObject(data);

      TradeStockList stockList = TradeStockList.createFromJSON(rawStockObject, getTradeRepository(), getLabelStore());

      // Stored before the listener runs, so the list is in the repository both for the listener
      // and for the error fallback on later requests.
      getTradeRepository().setStockList(stockList);

      listener.onLoaded(stockList);

      String cloudUpdateDate = response.getLastModified();

      // An empty Last-Modified is stored as "1", so a response with no header still leaves a
      // non-empty marker for the next If-Modified-Since.
      cloudUpdateDate = StringUtils.isEmpty(cloudUpdateDate) ? "1" : cloudUpdateDate;

      getCacheState().setTradeStockListLastModified(cloudUpdateDate);
    }
    catch (JSONException parseException) {

      // Parsing happens before anything is stored, so a failure here leaves the repository and the
      // saved date unchanged; the error is reported as FAIL_PARSE with code 0.
      Logger.error("TradeStockListRequest", "", parseException);
      notifyFailure(RequestError.FAIL_PARSE, 0, "", "", response.getLastModified());
    }
  }
}
