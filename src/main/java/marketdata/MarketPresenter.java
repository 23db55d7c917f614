/*
 * The constructor routes the request's results to the listener, sets the field count and builds a
 * column loader from the portal's definitions. load runs that loader, and its callback copies the
 * selected columns into the request's fields before telling the listener. refresh queues the
 * polled request and stop cancels it. Between polls, updateRow, changeSort and setFrozen change
 * that same request.
 */
package marketdata;

import androidx.lifecycle.LifecycleOwner;

import app.base.BasePresenter;
import app.broker.BrokerListLoader;
import app.config.AppCache;
import app.config.PortalProperties;
import app.fennonex.MarketSymbolListCallback;
import app.fennonex.MarketSymbolListRequest;
import app.fennonex.MarketSymbolListRequestImpl;
import app.network.ConnectionError;
import app.network.RequestQueue;
import app.network.Response;
import com.mirovel.android.core.configuration.model.ColumnItem;
import com.mirovel.android.core.configuration.model.Market;
import com.mirovel.android.core.configuration.model.MarketViewConfigList;
import com.mirovel.android.core.modulesportal.marketandmypage.model.SymbolDataItem;
import core.CoreModule;
import core.MirovelCore;

import java.util.List;

/**
 * Drives one market's symbol list: its columns (load), the polled prices (refresh) and the chosen
 * fields.
 */
public class MarketPresenter extends BasePresenter {
    private final Market market;
    private final LifecycleOwner lifecycleOwner;
    private final MarketListener listener;
    private final MarketSymbolListRequest request;
    private final RequestQueue queue;
    private final AppCache cache;
    private final BrokerListLoader columns;

    protected MarketPresenter(Market market, LifecycleOwner lifecycleOwner, MarketListener listener, int fieldCount,
                              MarketSymbolListRequest request, RequestQueue queue, AppCache cache, PortalProperties portal) {
        this.market = market;
        this.lifecycleOwner = lifecycleOwner;
        this.listener = listener;
        this.request = request;
        this.queue = queue;
        this.cache = cache;
        request.setSymbolListCallback(new MarketSymbolListCallback() {
            @Override
            public void onError(ConnectionError error) {
            }

            @Override
            public void onFailure(Response response) {
                runOnMain(() -> listener.onError(response));
            }

            @Override
            public void onSuccess(Response response, List<SymbolDataItem> symbolData, boolean allowed) {
                runOnMain(() -> listener.onDataLoaded(response, symbolData, allowed));
            }
        });
        // With fieldCount 4, the request's field count is set to 3, while the column callback
        // below sets fields at indices 0 to 3.
        request.setFieldCount(fieldCount - 1);
        // If the portal has no per-market definitions, the my-page definition serves every market;
        // otherwise the definition found for this market id is used. The market id is also the
        // cache key, so each market keeps its own column choice.
        MarketViewConfigList definitions = portal.getMarketColumnDefinitionList();
        columns = BrokerListLoader.builder(cache, (definitions == null ? portal.getMyPageColumnDefinition()
                : definitions.findForMarket(market.getId())).getColumns()).withCacheKey(market.getId()).build();
        columns.setCallback(columnList -> {
            // Fills request fields 0 to fieldCount - 1 with the selected columns, so the next poll
            // asks for what is shown. This happens before onColumnsLoaded is posted.
            for (int i = 0; i < fieldCount; i++) {
                request.setField(i, columnList.getSelectedColumn(i).getValue());
            }
            runOnMain(() -> listener.onColumnsLoaded(columnList));
        });
    }

    /** Needs MirovelCore initialized. */
    public static MarketPresenter create(Market market, LifecycleOwner lifecycleOwner, MarketListener listener, int fieldCount) {
        // Passes a request built for this market, together with the core module's objects, into
        // the constructor's queue, cache and portal parameters.
        CoreModule core = MirovelCore.getCoreModule();
        return new MarketPresenter(market, lifecycleOwner, listener, fieldCount, MarketSymbolListRequestImpl.create(market),
                core.createLogger(), core.getServiceK(), core.getServiceF());
    }

    public void load() {
        queue.runOnQueue(columns);
    }

    public void refresh() {
        // The lifecycle owner goes to the queue with the request; stop cancels this same request
        // object.
        queue.enqueueDelayed(lifecycleOwner, request, 1, 1);
    }

    public void updateRow(int index, ColumnItem columnItem) {
        // Saves the chosen column under this market's id in the cached selection, then sets the
        // request field so the next poll fetches that column.
        cache.getSelectedColumnMap().get(market.getId()).putColumn(index, columnItem.getValue());
        cache.resetSelectedColumnMap();
        request.setField(index, columnItem.getValue());
    }

    public void changeSort(String field) {
        // The sort field is added as an extra request field and does not replace a shown column.
        request.addExtraField(field);
    }

    public void setFrozen(boolean frozen) {
        request.setForceUpdate(frozen);
    }

    public void stop() {
        queue.cancelRequest(request);
    }
}
