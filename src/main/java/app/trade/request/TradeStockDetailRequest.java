/*
 * Requests trade detail for one symbol from getTradeSymbol.jsp on the mobile server and hands the
 * parsed TradeContractDetail to a TradeStockDetailListener. Callers obtain an instance from
 * create(), then call setSymbol and setListener before the request runs. The base class drives
 * getBodyObject, getBaseUrl and the deliver and dispatch hooks. A successful reply is read from
 * its "s" object and given the contract type when the symbol is a TradeContract. It is then merged
 * with the matching entry from the symbol repository.
 */
package app.trade.request;

import com.mirovel.android.core.configuration.model.Symbol;
import com.mirovel.android.core.configuration.model.TradeContract;
import com.mirovel.android.core.configuration.model.TradeContractDetail;

import org.json.JSONObject;

import app.network.RequestError;
import app.network.RequestParameters;
import app.network.RequestType;
import app.network.RequestUrl;
import logging.BaseComponent;
import logging.Logger;
import app.network.ConnectionError;
import app.network.Response;
import app.util.StringUtils;
import core.MirovelCore;

public class TradeStockDetailRequest extends BaseComponent {

    private Symbol                 symbol;
    private TradeStockDetailListener listener;
    /**
     * Holds the last parsed detail; setSymbol clears it.
     */
    private TradeContractDetail      contractDetail;
    /**
     * Cleared by setSymbol; while it is false, dispatchStart reports onNoData.
     */
    private boolean                  responded = false;

    protected TradeStockDetailRequest() {
    }

    /**
     * Each call goes through TradeStockDetailComponent with the shared loader and core module, so
     * it yields a new, separately wired request.
     */
    public static TradeStockDetailRequest create() {
        return TradeStockDetailComponent.builder()
                                        .setNetwork(MirovelCore.getLoader())
                                        .setParent(MirovelCore.getCoreModule())
                                        .build()
                                        .get();
    }

    public Symbol getSymbol() {
        return this.symbol;
    }

    /**
     * Changing the symbol also drops the previous detail and resets the responded flag, so results
     * for an earlier symbol are not carried over.
     */
    public void setSymbol(Symbol s) {
        this.symbol = s;
        this.contractDetail = null;
        this.responded = false;
    }

    public void setListener(TradeStockDetailListener l) {
        this.listener = l;
    }

    @Override
    public RequestParameters getBodyObject() {
        // Returns null when the symbol is empty or its cloud code is blank. Otherwise it returns a
        // form with the fixed market, steps, depth and refresh values plus the cloud code; for
        // example, cloud code "ABC" adds symbol=ABC.
        return !Symbol.isEmpty(this.symbol) && !StringUtils.isBlank(
                this.symbol.getCloudCode()) ? RequestParameters.formBuilder()
                                                               .addParam("market", "VIOP")
                                                               .addParam("symbol",
                                                                         this.symbol.getCloudCode())
                                                               .addParam("steps", 1)
                                                               .addParam("depth", 0)
                                                               .addParam("refresh", "1")
                                                               .build() : null;
    }

    @Override
    public RequestType getServerType() {
        return RequestType.MOBILE_SERVER;
    }

    @Override
    public String getLogTag() {
        return "TradeStockDetailRequest";
    }

    @Override
    public RequestUrl getBaseUrl() {
        return RequestUrl.create(getServerUrls().getMobileUrl(), "getTradeSymbol.jsp");
    }

    @Override
    protected void deliverError(Response r, String cleanBody) {
        // FAIL_PARAMETERS errors are not passed on, but every other error reaches the listener.
        // The listener must already be set, since it is called without a null check.
        if (r.getError() != RequestError.FAIL_PARAMETERS) {
            this.listener.onError(r.getError());
        }

    }

    @Override
    protected void dispatchStart(ConnectionError ex) {
        if (!this.responded) {
            this.listener.onNoData();
        }

    }

    @Override
    protected void deliverSuccess(Response r, String cleanBody) {
        try {
            JSONObject json = new JSONObject(cleanBody);
            // The detail sits in the nested "s" object; a missing key or malformed body throws and
            // ends in the catch below.
            this.contractDetail = TradeContractDetail.createFromJSON(json.getJSONObject("s"));
            // Only a TradeContract carries a type, so for other symbols the detail keeps whatever
            // type it was parsed with.
            if (this.symbol instanceof TradeContract) {
                this.contractDetail.setType(
                        ((TradeContract) this.symbol).getType());
            }

            // The repository lookup uses the code parsed from the reply, not the requested
            // symbol's code.
            this.contractDetail.updateFromSymbol(
                    this.getSymbolRepository().getSymbolByCode(this.contractDetail.getCode()));
            this.listener.onSuccess(this.contractDetail);
        } catch (Exception e) {
            Logger.error("TradeStockDetailRequest", "", e);
            this.fail(RequestError.FAIL_PARSE, 0, "", "", r.getLastModified());
        }

    }

}
