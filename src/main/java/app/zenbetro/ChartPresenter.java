/*
 * Loads chart bars for one symbol. refresh hands the settings and symbol to a request host and
 * runs it on a request queue, and the host's listener posts results to a ChartView. The
 * constructor registers that listener once. RalriRaPresenter swaps in its own view through setView
 * and passes detail data in through applyDetail before refreshing. Results are dropped while no
 * view is set.
 */
package app.zenbetro;

import app.network.RequestQueue;
import app.base.BasePresenter;
import app.valvavel.RalriRaGraphRequestHost;
import app.valvavel.RalriRaGraphRequestListener;
import com.mirovel.android.core.configuration.model.ModulePermission;
import com.mirovel.android.core.configuration.model.Symbol;
import com.mirovel.android.core.configuration.model.WidgetType;
import com.mirovel.android.core.modulesportal.ralrira.model.ChartRequest;
import com.mirovel.android.core.modulesportal.ralrira.model.OhlcBar;
import com.mirovel.android.core.modulesportal.ralrira.model.RalriRa;
import com.mirovel.android.core.utilities.model.NameValue;

import app.network.ConnectionError;
import app.network.Response;

import java.util.List;

public class ChartPresenter extends BasePresenter {

    protected Symbol symbol;

    protected RalriRaGraphRequestHost chartSource;

    protected RequestQueue repository;

    protected ChartView view;

    protected ChartRequest chartSettings;

    public interface ChartPresenterFactory {
        ChartPresenter get();
    }

    protected ChartPresenter(Symbol symbol, ChartView view, RequestQueue repository,
                             RalriRaGraphRequestHost chartSource, ChartRequest settings) {
        this.symbol = symbol;
        this.repository = repository;
        this.chartSource = chartSource;
        this.view = view;
        this.chartSettings = settings;

        // The stateListener field initializer has already run here, because instance initializers
        // run before the constructor body, so the host gets a non-null listener.
        this.chartSource.setGraphParams(settings);
        this.chartSource.setListener(stateListener);
    }

    /**
     * Does nothing while the symbol is empty. Settings and symbol are set again before every
     * execute, so the request uses whatever applyDetail and updateSymbol last stored.
     */
    public void refresh() {
        if (!Symbol.isEmpty(symbol)) {
            this.chartSource.setGraphParams(chartSettings);
            this.chartSource.setSymbol(symbol);
            this.repository.execute(chartSource);
        }
    }

    public void setView(ChartView view) {
        this.view = view;
    }

    public ChartRequest getChartSettings() {
        return chartSettings;
    }

    /**
     * An empty current symbol is replaced by the argument. Otherwise the existing object is
     * updated in place, so every holder of that same reference sees the change.
     */
    public void updateSymbol(Symbol symbol) {
        if (Symbol.isEmpty(this.symbol)) {
            this.symbol = symbol;
            return;
        }

        this.symbol.updateFromSymbol(symbol);
    }

    /**
     * A RalriRa is passed as a Symbol here. If the graph permission has a delay parameter, its
     * NameValue value becomes the settings' symbol code, which the next refresh sends.
     */
    public void applyDetail(RalriRa detail) {
        updateSymbol(detail);
        ModulePermission perm = detail.getPermission(WidgetType.GRAPH);
        if (perm != null && perm.getParams().containsKey("delay")) {
            chartSettings.setSymbolCode(((NameValue) perm.getParams().get("delay")).getValue());
        }
    }

    private RalriRaGraphRequestListener stateListener = new RalriRaGraphRequestListener() {

        @Override
        public void onRequestFailed(ConnectionError error) {
            // view is checked when the callback arrives, and the posted lambda reads it again when
            // it runs.
            if (view != null) {
                post(() -> notifyStateChanged(error));
            }
        }

        @Override
        public void onResponseError(Response result) {
            if (view != null) {
                post(() -> notifyItemUpdated(result));
            }
        }

        @Override
        public void onSuccess(Response result, List<OhlcBar> list) {
            if (view != null) {
                post(() -> notifyListUpdated(result, list));
            }
        }

        private void notifyStateChanged(ConnectionError error) {
            view.onStateChanged(error);
        }

        private void notifyItemUpdated(Response result) {
            view.onItemUpdated(result);
        }

        private void notifyListUpdated(Response result, List<OhlcBar> list) {
            view.onListUpdated(result, list);
        }
    };
}
