/*
 * Fetches the symbol list of one market from the server and reports it through a
 * MarketSymbolListCallback. The caller configures the market, limit and fields. getBodyObject
 * turns them into form parameters, while getBaseUrl and getServerType pick the endpoint. The
 * overridden deliverSuccess, deliverError and dispatchStart hooks forward results to the callback.
 * deliverSuccess also stores the cursor from the reply and has the model parse the items. The
 * model is read when fields are built: while it holds no symbols, code and group fields are added
 * to the request.
 */
package app.fennonex;

import com.mirovel.android.core.configuration.model.Market;
import com.mirovel.android.core.modulesportal.marketandmypage.model.MarketAndMyPageModel;
import com.mirovel.android.core.modulesportal.marketandmypage.model.SymbolDataItem;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import logging.BaseComponent;
import logging.Logger;
import core.MirovelCore;
import format.number.NumberUtils;
import app.network.RequestError;
import app.network.RequestModule;
import app.network.RequestParameters;
import app.network.RequestType;
import app.network.RequestUrl;
import app.network.ConnectionError;
import app.network.Response;
import app.util.StringUtils;

public class MarketSymbolListRequestImpl extends BaseComponent implements MarketSymbolListRequest {

    protected MarketAndMyPageModel model;
    protected Market market;
    protected int limit = 0;
    /**
     * Paging position. It starts at "0", is replaced by the server's z value on each successful
     * reply and is reset by setMarket.
     */
    protected String cursor = "0";
    protected MarketSymbolListCallback callback;

    /**
     * Twenty field slots filled by setField. Only indices below fieldCount are read, and the array
     * also serves as the lock shared by setField and buildFieldList.
     */
    private final String[] fieldSlots;
    private int fieldCount = 0;
    /**
     * Seeded into the dedupe set of buildFieldList, so these names are never written to the field
     * list, even when set in a slot or as extra fields.
     */
    private Set<String> defaultFields = new HashSet<String>(Arrays.asList("tke", "clo", "las"));
    private Set<String> extraFields;
    private boolean forceUpdate = false;

    protected MarketSymbolListRequestImpl(Market market, MarketAndMyPageModel model) {
        this.market = market;
        this.model = model;
        this.fieldSlots = new String[20];
        this.extraFields = new HashSet<String>();
    }

    /**
     * Builds a component from the core module, a new RequestModule and a MarketModule around the
     * given market, then returns one wired request.
     */
    public static MarketSymbolListRequestImpl create(Market market) {
        return MarketSymbolListComponent.builder()
                .setAppComponent(MirovelCore.getCoreModule())
                .setNetworkModule(new RequestModule())
                .setMarketModule(new MarketModule(market))
                .build()
                .get();
    }

    @Override
    public void setSymbolListCallback(MarketSymbolListCallback marketSymbolListCallback) {
        this.callback = marketSymbolListCallback;
    }

    /**
     * Every result hook calls this first, so a missing callback fails with IllegalStateException
     * before any parsing or delivery.
     */
    protected void checkCallback() {
        if (this.callback == null)
            throw new IllegalStateException("MarketSymbolListRequestCallback is null. Use setCallback(uiCall) method");
    }

    /**
     * Builds a comma-separated, duplicate-free field list. Example: empty model, slots [clo, x,
     * y], fieldCount 2, extra fields {y}. cod and gro are added, clo is skipped as a default, x is
     * added, slot 2 lies past fieldCount, and y is added, giving "cod,gro,x,y". Extra fields come
     * from a HashSet, so their order is not fixed.
     */
    protected String buildFieldList() {
        synchronized (this.fieldSlots) {
            String fields = "";
            Set<String> fieldsSet = new HashSet<>(this.defaultFields);
            // code and group fields are only requested while the model holds no symbols
            if (this.model == null || this.model.size() == 0) {
                fields += "cod,gro,";
                fieldsSet.add("cod");
                fieldsSet.add("gro");
            }
            for (int i = 0; i < this.fieldCount; i++) {
                // The bounds check keeps a fieldCount above twenty from reading past the array.
                if (i < this.fieldSlots.length && this.fieldSlots[i] != null) {
                    boolean add = !fieldsSet.contains(this.fieldSlots[i]);
                    if (add) {
                        fields += this.fieldSlots[i];
                        fields += ",";
                        fieldsSet.add(this.fieldSlots[i]);
                    }
                }
            }
            if (!this.extraFields.isEmpty()) {
                for (String f : this.extraFields) {
                    boolean add = !fieldsSet.contains(f);
                    if (add) {
                        fields += f;
                        fields += ",";
                        fieldsSet.add(f);
                    }
                }
            }
            // Drops the trailing comma. With nothing added the result is empty, which
            // getBodyObject rejects.
            return fields.isEmpty() ? "" : fields.substring(0, fields.length() - 1);
        }
    }

    @Override
    public RequestParameters getBodyObject() {
        // Throws IllegalArgumentException for a market without an id or for an empty field list.
        // The field list is empty only when the model already has symbols and no slot or extra
        // field names anything beyond the defaults.
        if (StringUtils.isNullOrEmpty(this.market.getId()) || StringUtils.isNullOrEmpty(this.buildFieldList())) {
            throw new IllegalArgumentException("Market ve/veya field listesi boş olamaz");
        } else {
            // Sends the market id, the fields and the limit, and a limit that was never set is
            // sent as "0".
            return RequestParameters.formBuilder()
                    .addParam("market", this.market.getId())
                    .addParam("fields", this.buildFieldList())
                    .addParam("limit", String.valueOf(this.limit))
                    .build();
        }
    }

    @Override
    public RequestType getServerType() {
        // Picks the Vert.x server type when app info enables it, otherwise the plain mobile
        // server.
        return this.getAppInfo().isVertxEnabled()
                ? RequestType.MOBILE_SERVER_VERTX
                : RequestType.MOBILE_SERVER;
    }

    @Override
    public void addExtraField(String field) {
        // Duplicates collapse in the set, and a name already among the defaults or slots is
        // skipped when the list is built.
        this.extraFields.add(field);
    }

    @Override
    public void setField(int slot, String field) {
        synchronized (this.fieldSlots) {
            // Slots at twenty or above are ignored, and a negative slot throws
            // ArrayIndexOutOfBoundsException.
            if (slot < this.fieldSlots.length)
                this.fieldSlots[slot] = field;
        }
    }

    @Override
    public void setForceUpdate(boolean forceUpdate) {
        this.forceUpdate = forceUpdate;
    }

    @Override
    public String getLogTag() {
        return "MarketSymbolListRequestImpl";
    }

    // the given value is the last slot index, so the slot count is one more
    @Override
    public void setFieldCount(int count) {
        // For example, setFieldCount(2) lets buildFieldList read slots 0 through 2.
        this.fieldCount = count + 1;
    }

    @Override
    public RequestUrl getBaseUrl() {
        // Requests go to getSymbolsByMarket.jsp under the configured base URL.
        return RequestUrl.create(this.getServerConfig().getBaseUrl(), "getSymbolsByMarket.jsp");
    }

    @Override
    public void setMarket(Market market) {
        // Switching markets restarts paging at "0" and resets the model, so the next field list is
        // built against the model's state after reset.
        this.market = market;
        this.cursor = "0";
        this.model.reset();
    }

    @Override
    protected void deliverError(Response response, String phase) {
        // Server failures go to onFailure, and the phase argument is not forwarded.
        this.checkCallback();
        this.callback.onFailure(response);
    }

    @Override
    public void setLimit(int limit) {
        this.limit = limit;
    }

    @Override
    protected void dispatchStart(ConnectionError error) {
        // Connection errors reach the callback through onError.
        this.checkCallback();
        this.callback.onError(error);
    }

    @Override
    protected void deliverSuccess(Response response, String json) {
        this.checkCallback();
        try {
            // Reads the cursor from key z and the items from key l. Bad JSON or a missing key
            // throws JSONException and ends in the parse-failure report below.
            JSONObject data = new JSONObject(json);
            this.cursor = data.getString("z");
            JSONArray items = data.getJSONArray("l");
            // The third callback argument is the inverse of the notallowed config value.
            boolean allowed = !NumberUtils.toBoolean(this.getServerConfig().getConfigValue("notallowed"));
            // The model parses the items against the symbol repository, using the market's
            // override flag, the force-update flag and the device language.
            List<SymbolDataItem> symbolDataItems = this.model.parseSymbolList(getSymbolRepository(), items, this.market.isOverrideSymbols(), this.forceUpdate, Locale.getDefault().getLanguage());
            this.callback.onSuccess(response, symbolDataItems, allowed);
        } catch (JSONException e) {
            Logger.error("MarketSymbolListRequestImpl", "", e);
            // Parse failures are reported as FAIL_PARSE with the response's last-modified value,
            // and onSuccess is not called.
            this.reportError(RequestError.FAIL_PARSE, 0, "", "", response.getLastModified());
        }
    }
}
