/*
 * Holds the lifecycle owner and view passed in by MarketPagePresenter.create, and produces the
 * page's request objects and options for the providers. Each provide method returns a new object
 * per call.
 */
package app.marketpage;

import app.fennonex.MarketSymbolListRequest;
import app.fennonex.MarketSymbolListRequestImpl;
import app.symbolsearch2.SymbolByNameRequest;
import app.valvavel.RalriRaGraphRequest;
import app.valvavel.RalriRaGraphRequestHost;
import com.mirovel.android.core.configuration.model.Market;
import androidx.lifecycle.LifecycleOwner;

/**
 * Location: app.marketpage
 */
public class PageModule {

    private LifecycleOwner lifecycleOwner;
    private PageView view;

    public PageModule(LifecycleOwner lifecycleOwner, PageView view) {
        this.lifecycleOwner = lifecycleOwner;
        this.view = view;
    }

    public LifecycleOwner getLifecycleOwner() {
        return lifecycleOwner;
    }

    /**
     * Market.EMPTY is a placeholder; the presenter calls setMarket on the request before it is
     * used.
     */
    public MarketSymbolListRequest provideMarketData() {
        return MarketSymbolListRequestImpl.create(Market.EMPTY);
    }


    public PageView getView() {
        return view;
    }

    public PageOptions provideModelOptions() {
        PageOptions options = new PageOptions();
        return options;
    }

    protected SymbolByNameRequest provideDataSource() {
        return SymbolByNameRequest.create();
    }

    protected RalriRaGraphRequestHost provideSymbolData() {return RalriRaGraphRequest.create();}
}
