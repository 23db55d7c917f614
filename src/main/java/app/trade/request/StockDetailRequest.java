/*
 * Fetches trading detail for one BIST symbol from getTradeSymbol.jsp. Callers set the symbol and
 * the listener, then run the request; the body is built from the symbol's cloud code. The "s"
 * object of a successful response becomes a TradeStockDetail. The detail is filled in with the
 * symbol's type, the repository's symbol data and the labels, then passed to the listener. Errors
 * other than FAIL_PARAMETERS reach onFailure.
 */
package app.trade.request;

import com.mirovel.android.core.configuration.model.Symbol;
import com.mirovel.android.core.configuration.model.TradeStock;
import com.mirovel.android.core.configuration.model.TradeStockDetail;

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

public class StockDetailRequest extends BaseComponent {

  protected Symbol symbol;

  /**
   * Last parsed detail; setSymbol clears it so detail from a previous symbol is not kept.
   */
  private TradeStockDetail stockDetail;

  protected StockDetailListener listener;

  protected StockDetailRequest() {}

  public static StockDetailRequest create() {

    return TradeSymbolComponent.builder().setNetwork(MirovelCore.getLoader()).setParent(MirovelCore.getCoreModule()).build().get();
  }

  public Symbol getSymbol() {

    return symbol;
  }

  public void setSymbol(Symbol symbol) {

    this.symbol = symbol;
    stockDetail = null;
  }

  public void setListener(StockDetailListener listener) {

    this.listener = listener;
  }

  @Override public RequestParameters getBodyObject() {

    // No body is built without a symbol and a non-empty cloud code; null is returned instead.
    if (Symbol.isEmpty(symbol) || (StringUtils.isEmpty(symbol.getCloudCode()))) return null;

    return RequestParameters.formBuilder()

        .add("market", "BIST")

        .add("symbol", symbol.getCloudCode())

        .add("steps", 1)

        .add("refresh", "1")

        .build();
  }

  @Override public RequestType getServerType() {

    return RequestType.MOBILE_SERVER;
  }

  @Override public String getLogTag() {

    return "TradeStockDetailRequest";
  }

  @Override public RequestUrl getBaseUrl() {

    return RequestUrl.create(getServerConfig().getBaseUrl(), "getTradeSymbol.jsp");
  }

  @Override protected void deliverError(Response response, String data) {

    RequestError error = response.getError();

    // FAIL_PARAMETERS is dropped, so the listener hears nothing for that error.
    if (error != RequestError.FAIL_PARAMETERS) listener.onFailure(error);
  }

  @Override protected void dispatchStart(ConnectionError connectionError) {

    listener.onEmpty();
  }

  @Override protected void deliverSuccess(Response response, String data) {

    try {

      JSONObject rawResponse = new JSONObject(data);

      // getJSONObject throws when "s" is missing, which sends control to the catch below.
      JSONObject selectedStock = rawResponse.getJSONObject("s");

      stockDetail = TradeStockDetail.createFromJSON(selectedStock);

      // Only a TradeStock carries a type to copy; for other symbols the parsed type stays as it
      // is.
      if (symbol instanceof TradeStock) {
        stockDetail.setType(((TradeStock) symbol).getType());
      }

      // Looks up the repository symbol by the parsed cloud code, not by the requested symbol.
      stockDetail.updateFromSymbol(getTradeRepository().getSymbolByCode(stockDetail.getCloudCode()));

      stockDetail.updateFromLabel(getLabelStore().getLabels());

      listener.onLoaded(stockDetail);
    }
    catch (Exception e) {
      Logger.error("TradeStockDetailRequest", "", e);
      notifyFailure(RequestError.FAIL_PARSE, 0, "", "", response.getLastModified());
    }
  }
}
