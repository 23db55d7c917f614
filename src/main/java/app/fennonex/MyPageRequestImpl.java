/*
 * Requests live data for the symbols of one my-page group and reports it through a MyPageCallback.
 * requestPortfolio delivers the group's cached items at once and resets the cursor. getBodyObject
 * then joins the group's symbol codes and fields into form parameters, refreshing the cached
 * symbols for Vert.x while the cursor is "0". On a reply, deliverSuccess stores the new cursor,
 * has the model parse the items, merges any pending signals and passes the list on. The sort key
 * selects the group in every lookup against the AppCache.
 */
package app.fennonex;

import com.mirovel.android.core.modulesportal.marketandmypage.model.MarketAndMyPageModel;
import com.mirovel.android.core.modulesportal.marketandmypage.model.SymbolDataItem;
import com.mirovel.android.core.modulesportal.signals.model.Signal;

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
import app.config.AppCache;
import app.config.PortalProperties;
import core.MirovelCore;
import app.network.RequestError;
import app.network.RequestModule;
import app.network.RequestParameters;
import app.network.RequestType;
import app.network.RequestUrl;
import portfolio.PortfolioParams;
import app.network.ConnectionError;
import app.network.Response;
import app.util.StringUtils;

public class MyPageRequestImpl extends BaseComponent implements MyPageRequest {

    protected MarketAndMyPageModel model;
    /**
     * Paging position. It stays "0" until a reply supplies z and is reset by requestPortfolio, and
     * getBodyObject checks it to decide whether to refresh symbols.
     */
    protected String cursor = "0";
    protected MyPageCallback callback;

    /**
     * Twenty slots set by setField, of which only indices below fieldCount are read.
     */
    private final String[] fieldSlots;
    private int fieldCount = 0;
    protected PortfolioParams paramsBuilder;
    protected AppCache session;
    /**
     * Seeded into the dedupe set, so these names never appear in the sent field list.
     */
    private Set<String> defaultFields = new HashSet<String>(Arrays.asList("tke", "clo", "las"));
    private Set<String> extraFields;
    private String sortKey;
    /**
     * Query string taken from paramsBuilder by requestPortfolio and written to the debug log.
     */
    private String portfolioParams;
    /**
     * Signals waiting to be merged into the next parsed list, or null when none are pending.
     */
    private List<Signal> signals = null;
    private boolean forceUpdate = false;

    /**
     * The model must be non-null, because the constructor sets the portal properties on it at
     * once.
     */
    protected MyPageRequestImpl(AppCache appCache, PortalProperties portal, MarketAndMyPageModel model, PortfolioParams portfolioParams) {
        this.session = appCache;
        this.model = model;
        this.paramsBuilder = portfolioParams;
        this.model.setPortalProperties(portal);
        this.fieldSlots = new String[20];
        this.extraFields = new HashSet<String>();
    }

    /**
     * Builds a component with a new RequestModule, a new MyPageModule and the core module, then
     * returns one wired request.
     */
    public static MyPageRequestImpl create() {
        return MyPageRequestComponent.builder()
                .setNetworkModule( new RequestModule())
                .setMyPageModule(new MyPageModule())
                .setAppComponent( MirovelCore.getCoreModule() )
                .build().get();
    }

    // pending signals are merged into the next parsed list only, then dropped
    private List<SymbolDataItem> mergeSignals(List<SymbolDataItem> dataItemList) {
        // Example: pending signals for codes A and C, parsed items A and B. The first pass merges
        // A's signal data into item A, the second pass flags item A as having signal data, B is
        // untouched, and C matches nothing. Matching compares cloud codes with equals.
        if (this.signals != null) {
            for(Signal signal : this.signals) {
                for(SymbolDataItem symbolDataItem : dataItemList) {
                    if(symbolDataItem.getCloudCode().equals( signal.getSymbol().getCloudCode() )) {
                        symbolDataItem.mergeIfNotContains( signal.getDataMap());
                    }
                }
            }
            for(SymbolDataItem dataItem : dataItemList) {
                boolean found = false;
                for(Signal signal : this.signals) {
                    if(signal.getSymbol().getCloudCode().equals( dataItem.getCloudCode() )) {
                        found = true;
                    }
                }
                if(found) {
                    dataItem.setHasSignalData( true );
                }
            }
        }
        this.signals = null;
        return dataItemList;
    }
    
    /**
     * Called by every result hook and by requestPortfolio, so a missing callback throws
     * IllegalStateException before any delivery.
     */
    protected void checkCallback() {
        if (this.callback == null)
            throw new IllegalStateException("Callback is null. Use setCallback() method");
    }

    /**
     * Builds the comma-separated field list without the code and group fields and without a lock.
     * Example: slots [las, x], fieldCount 2, extra fields {x, y}. las is a default and skipped, x
     * is added, x from the extras is a duplicate, and y is added, giving "x,y".
     */
    protected String buildFieldList() {
        Set<String> fieldsSet = new HashSet<>(this.defaultFields);
        String fields = "";
        for (int i = 0; i < this.fieldCount; i++) {
            if (i < this.fieldSlots.length && this.fieldSlots[i] != null) {
                boolean add = !fieldsSet.contains(this.fieldSlots[i]);
                if (add) {
                    fields += this.fieldSlots[i];
                    fields += ",";
                    fieldsSet.add(this.fieldSlots[i]);
                }
            }
        }
        if(!this.extraFields.isEmpty()) {
            for(String f : this.extraFields) {
                boolean add = !fieldsSet.contains(f);
                if(add) {
                    fields += f;
                    fields += ",";
                    fieldsSet.add(f);
                }
            }
        }
        // The result is empty when every name was a default or a duplicate, and
        // createRequestBuilder then rejects the request.
        return fields.isEmpty() ? "" : fields.substring(0, fields.length() - 1);
    }

    @Override
    public void setMyPageCallback(MyPageCallback myPageCallback) {
        this.callback = myPageCallback;
    }

    protected RequestParameters.FormParametersBuilder createRequestBuilder() {
        // Joins the symbol codes of the group named by sortKey from the newly loaded my-page list,
        // passing the Vert.x flag through.
        String symbols = this.session.loadMyPageList().getGroupByName(this.sortKey).joinSymbolCodes(150, this.getAppInfo().isVertxEnabled());
        // Either an empty symbol string or an empty field list throws IllegalArgumentException.
        if(StringUtils.isNullOrEmpty( symbols ) || StringUtils.isNullOrEmpty( this.buildFieldList())) {
            throw new IllegalArgumentException( "Sembol listesi ve/veya field listesi boş olamaz" );
        } else {
            // Returns the builder unbuilt, and getBodyObject calls build on it.
            return RequestParameters.formBuilder()
                    .addParam("stcs", symbols)
                    .addParam("fields", this.buildFieldList());
        }
    }

    @Override
    public RequestParameters getBodyObject() {
        // With Vert.x on and the cursor still "0", the cached my-page items are updated from the
        // symbol repository and then for Vert.x, before the symbol codes are joined.
        if (this.getAppInfo().isVertxEnabled() && "0".equals(cursor)) {
            this.session.getMyPageItems().updateSymbolsFromInfo(getSymbolRepository());
            this.session.getMyPageItems().updateSymbolsForVertx();
        }
        return this.createRequestBuilder().build();
    }

    @Override
    public void addExtraField(String field) {
        this.extraFields.add(field);
    }

    @Override
    public void setField(int slot, String field) {
        // Slots at twenty or above are ignored, and a negative slot throws
        // ArrayIndexOutOfBoundsException.
        if (slot < this.fieldSlots.length) {
            this.fieldSlots[slot] = field;
        }
    }

    @Override
    public void setForceUpdate(boolean forceUpdate) {
        this.forceUpdate = forceUpdate;
    }

    @Override
    public RequestType getServerType() {
        return this.getAppInfo().isVertxEnabled()
                ? RequestType.MOBILE_SERVER_VERTX
                : RequestType.MOBILE_SERVER;
    }

    @Override
    public String getLogTag() {
        return "MyPageRequestImpl";
    }

    @Override
    public void setFieldCount(int count) {
        // The count is used as given: setFieldCount(2) reads slots 0 and 1, one fewer slot than
        // the market request reads for the same value.
        this.fieldCount = count;
    }

    @Override
    public RequestUrl getBaseUrl() {
        // Requests go to getSymbolsByName.jsp under the configured base URL.
        return RequestUrl.create(this.getServerConfig().getBaseUrl(), "getSymbolsByName.jsp");
    }

    @Override
    public void requestPortfolio() {
        // Delivers the group's cached items at once through onSuccess with an empty response. It
        // then resets the cursor, so the next body refreshes Vert.x symbols when enabled, and
        // stores the portfolio query string.
        this.checkCallback();
        this.callback.onSuccess( Response.empty(), this.model.toDataItems(this.session.loadMyPageList().getGroupByName(this.sortKey)));
        this.cursor = "0";
        this.portfolioParams = this.paramsBuilder.toQueryString();
        Logger.debug( "MyPageRequestImpl", "portfolioPamaterString: " + this.portfolioParams );
    }

    @Override
    public boolean hasItems() {
        // True only when the group for the current sort key has at least one symbol.
        return this.session.loadMyPageList().getGroupByName(this.sortKey).getSymbolCount() > 0;
    }

    @Override
    public void setSortKey(String sortKey) {
        // Selects the group used by hasItems, requestPortfolio and the request body.
        this.sortKey = sortKey;
    }

    @Override
    protected void deliverError(Response response, String step) {
        this.checkCallback();
        // Failed responses go to onFailure, and the step argument is not forwarded.
        this.callback.onFailure(response);
    }

    @Override
    protected void dispatchStart(ConnectionError error) {
        this.checkCallback();
        // Connection errors go to onError.
        this.callback.onError(error);
    }

    @Override
    protected void deliverSuccess(Response response, String json) {
        this.checkCallback();
        try {
            JSONObject data = new JSONObject(json);
            // Reads the cursor from key z and the items from key l. Bad JSON or a missing key
            // leads to the FAIL_PARSE report below.
            this.cursor = data.getString("z");
            JSONArray items = data.getJSONArray("l");
            // Parsed with the override flag fixed to false, unlike the market request, together
            // with the force-update flag and the device language.
            List<SymbolDataItem> dataItems = this.model.parseSymbolList(getSymbolRepository(), items, false, this.forceUpdate, Locale.getDefault().getLanguage());
            // Merging happens before the callback sees the list.
            dataItems = this.mergeSignals(dataItems);
            this.callback.onSuccess(response, dataItems);
        } catch (JSONException e) {
            Logger.error("MyPageRequestImpl", "", e);
            // Reports FAIL_PARSE with the response's last-modified value. onSuccess is not called,
            // and pending signals stay set for the next reply.
            this.reportError(RequestError.FAIL_PARSE, 0, "", "", response.getLastModified());
        }
    }

    @Override
    public void setSignals(List<Signal> signals) {
        // Stored until the next successful parse consumes them, and a later call replaces a list
        // that has not been consumed.
        this.signals = signals;
    }
}
