package marketdata;

import app.network.Response;
import com.mirovel.android.core.configuration.model.ColumnList;
import com.mirovel.android.core.modulesportal.marketandmypage.model.SymbolDataItem;

import java.util.List;

/** Results of a market's symbol list, delivered on the main thread. */
public interface MarketListener {
    void onError(Response error);

    /**
     * hasViewPermission is the allowed flag reported with this same response.
     */
    void onDataLoaded(Response response, List<SymbolDataItem> data, boolean hasViewPermission);

    void onColumnsLoaded(ColumnList columns);
}
