/*
 * Runs the detail screen for one symbol. The constructor swaps each child presenter's view for an
 * inner callback, so results travel from the request host to the child, then to the callback, then
 * through post to the BaseRalriRaView. A loaded detail is merged into both children's symbols. The
 * chart refreshes only when the graph is shown and permitted, the detail policy is enabled and the
 * loader passed openChart. The static create methods build the whole graph through
 * RalriRaPresenterFactory.
 */
package app.zenbetro;

import androidx.lifecycle.LifecycleOwner;

import app.config.AppCache;
import app.config.PortalProperties;
import com.mirovel.android.core.configuration.model.ModulePermission;
import com.mirovel.android.core.configuration.model.Symbol;
import com.mirovel.android.core.configuration.model.WidgetType;
import com.mirovel.android.core.configuration.trademodel.TraderDefinition;
import com.mirovel.android.core.modulesportal.ralrira.model.BooleanFlag;
import com.mirovel.android.core.modulesportal.ralrira.model.OhlcBar;
import com.mirovel.android.core.modulesportal.ralrira.model.RalriRa;
import core.MirovelCore;
import app.base.BasePresenter;

import java.util.List;

import app.network.ConnectionError;
import app.network.Response;

/**
 * Coordinates detail data and chart presenters for one symbol and relays their callbacks to a
 * BaseRalriRaView through post.
 */
public class RalriRaPresenter extends BasePresenter {

    protected Symbol symbol;

    protected BooleanFlag detailPolicy;

    protected AppCache watchlist;

    protected PortalProperties groupPermissions;

    protected BaseRalriRaView view;

    protected RalriRa detail;

    protected SymbolDataPresenter dataPresenter;

    protected ChartPresenter chartPresenter;

    /**
     * Each call builds a new factory and presenter graph from the core module, with the Symbol
     * given straight to RalriRaBase.
     */
    public static RalriRaPresenter createForSymbol(Symbol symbol, LifecycleOwner lifecycle, BaseRalriRaView callback) {
        return RalriRaPresenterFactory.builder()
                .setContext(MirovelCore.getCoreModule())
                .setModule(new RalriRaBase(symbol, lifecycle, callback))
                .build()
                .get();
    }

    /**
     * Same graph as createForSymbol, but RalriRaBase gets a symbol code instead of a Symbol.
     */
    public static RalriRaPresenter createForSymbolCode(String code, LifecycleOwner lifecycle, BaseRalriRaView callback) {
        return RalriRaPresenterFactory.builder()
                .setContext(MirovelCore.getCoreModule())
                .setModule(new RalriRaBase(code, lifecycle, callback))
                .build()
                .get();
    }

    /**
     * RalriRaBase takes callback before lifecycle here, unlike the other factories.
     */
    public static RalriRaPresenter createForSymbolWithFlag(String code, LifecycleOwner lifecycle, BaseRalriRaView callback, boolean setAsPassive) {
        return RalriRaPresenterFactory.builder()
                .setContext(MirovelCore.getCoreModule())
                .setModule(new RalriRaBase(code, callback, lifecycle, setAsPassive))
                .build()
                .get();
    }

    protected RalriRaPresenter(Symbol symbol, BooleanFlag detailPolicy, BaseRalriRaView view, AppCache watchlist,
                                    PortalProperties groupPermissions, SymbolDataPresenter dataPresenter,
                                    ChartPresenter chartPresenter) {
        this.symbol = symbol;
        this.detailPolicy = detailPolicy;
        this.view = view;
        this.watchlist = watchlist;
        this.groupPermissions = groupPermissions;
        this.dataPresenter = dataPresenter;
        this.chartPresenter = chartPresenter;

        // Both callback fields are initialized before this body runs, so the children receive
        // non-null views. This replaces whatever view the factory gave them.
        dataPresenter.setView(viewCallback);
        chartPresenter.setView(chartCallback);
    }

    /**
     * requestData schedules a delayed load, requestRefresh cancels and reruns at once, and
     * requestStop cancels. Each one posts a missing-data error instead when the symbol is empty.
     */
    public void requestData() {
        if (hasSymbol()) {
            this.dataPresenter.fetchData();
        }
    }

    public void requestRefresh() {
        if (hasSymbol()) {
            this.dataPresenter.refreshData();
        }
    }

    public void requestStop() {
        if (hasSymbol()) {
            this.dataPresenter.stopData();
        }
    }

    /**
     * Reads the flag of the symbol's permission group. Unlike the request methods it does not go
     * through hasSymbol, so the symbol must already be set; hasNews works the same way.
     */
    public boolean canAddToMyPage() {
        return this.groupPermissions.getGroupList().getGroup(symbol.getGroupId()).isCanAddToMyPage();
    }

    /**
     * A group that disallows trading returns false at once. With no selected trader, the group's
     * true is returned. Otherwise true turns false only when the trader has contract codes and
     * they include the symbol's serial code.
     */
    public boolean canBuySell() {
        boolean canBuySell = this.groupPermissions.getGroupList().getGroup(symbol.getGroupId()).isCanBuySell();

        // symbols in the trader's contract list cannot be bought or sold
        if (!canBuySell || TraderDefinition.isNullOrEmpty(MirovelCore.getServiceI().getSelectedTrader())) {
            return canBuySell;
        } else {
            if (MirovelCore.getServiceI().getSelectedTrader().getContractCodes().size() > 0 && MirovelCore.getServiceI().getSelectedTrader().getContractCodes().contains(symbol.getSerialCode())) {
                return false;
            }
        }
        return canBuySell;
    }

    /**
     * Each call with an empty symbol posts reportMissingData, so one rejected request gives one
     * error message on the view.
     */
    public boolean hasSymbol() {
        if (Symbol.isEmpty(this.symbol)) {
            post(() -> reportMissingData());
            return false;
        }

        return true;
    }

    public Symbol getSymbol() {
        return symbol;
    }

    public boolean hasNews() {
        return this.groupPermissions.getGroupList().getGroup(symbol.getGroupId()).isHasNews();
    }

    /**
     * Scans the my-page groups in order and stops at the first one that contains the symbol. An
     * empty list of groups gives false.
     */
    public boolean hasWatchlistSymbol() {
        int index = 0;

        while (index < this.watchlist.loadMyPageList().getGroupCount()) {
            if (this.watchlist.loadMyPageList().getGroup(index).containsSymbol(symbol)) {
                return true;
            }
            index++;
        }
        return false;
    }

    /**
     * When the graph is hidden or not permitted, the permission change is posted ahead of the
     * detail notification. When it is allowed, the chart refresh is requested before the detail is
     * posted.
     */
    protected void onDetailLoaded(Response result, RalriRa detail, boolean openChart) {
        this.detail = detail;
        this.chartPresenter.applyDetail(detail);
        this.dataPresenter.updateSymbol(detail);
        ModulePermission perm = detail.getPermission(WidgetType.GRAPH);
        if (perm.isShow() && perm.isPermitted()) {
            if (this.detailPolicy.isEnabled() && openChart) {
                this.refreshChart();
            }
        } else {
            post(() -> updateGraphPermission(detail));
        }
        post(() -> notifyDetail(result, detail, openChart));
    }

    /**
     * Sends a fixed message with Response.error() through onErrorMessage, the same method that
     * carries server errors.
     */
    private void reportMissingData() {
        String message = "Seçili sembolün değerleri okunamadı.";
        view.onErrorMessage(Response.error(), message);
    }

    private void updateGraphPermission(RalriRa detail) {
        view.onPermissionChanged(detail.getPermission(WidgetType.GRAPH).isShow(),
                detail.getPermission(WidgetType.GRAPH).getWarning());
    }

    private void notifyDetail(Response result, RalriRa detail, boolean openChart) {
        view.onDetailLoaded(result, detail, openChart);
    }

    /**
     * Goes through hasSymbol, so a refresh called from onDetailLoaded also posts the missing-data
     * error if the symbol is empty.
     */
    public void refreshChart() {
        if (hasSymbol()) {
            this.chartPresenter.refresh();
        }
    }
    /**
     * Callback from lower level data source.
     */
    private RalriRaView viewCallback = new RalriRaView() {

        // Connection errors from the detail source go to onStateUpdated. The chart callback uses
        // onStateChanged.
        @Override
        public void onStateChanged(ConnectionError error) {
            post(new Runnable() {
                @Override
                public void run() {
                    view.onStateUpdated(error);
                }
            });
        }

        @Override
        public void onDetailLoaded(Response result, RalriRa detail, boolean openChart) {
            // Not posted here, because the outer onDetailLoaded posts each view notification
            // itself after updating the children.
            RalriRaPresenter.this.onDetailLoaded(result, detail, openChart);
        }

        @Override
        public void onItemUpdated(Response result) {
            // Item results from the detail source reach the view as onItemLoaded, while chart item
            // results use onItemUpdated.
            post(() -> notifyItemLoaded(result));
        }

        @Override
        public void onErrorMessage(Response result, String message) {
            post(() -> notifyErrorMessage(result, message));
        }

        private void notifyItemLoaded(Response result) {
            view.onItemLoaded(result);
        }

        private void notifyErrorMessage(Response result, String message) {
            view.onErrorMessage(result, message);
        }
    };

    /**
     * Callback from lower level data source.
     */
    private ChartView chartCallback = new ChartView() {

        @Override
        public void onStateChanged(ConnectionError error) {
            post(() -> notifyStateChanged(error));
        }

        @Override
        public void onListUpdated(Response result, List<OhlcBar> list) {
            post(() -> notifyListUpdated(result, list));
        }

        @Override
        public void onItemUpdated(Response result) {
            post(() -> notifyItemUpdated(result));
        }

        private void notifyStateChanged(ConnectionError error) {
            view.onStateChanged(error);
        }

        private void notifyListUpdated(Response result, List<OhlcBar> list) {
            view.onListUpdated(result, list);
        }

        private void notifyItemUpdated(Response result) {
            view.onItemUpdated(result);
        }
    };
}
