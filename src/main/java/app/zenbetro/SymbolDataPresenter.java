/*
 * Requests detail data for one symbol through a request queue and posts each kind of result to its
 * RalriRaView. The constructor registers the listener on the request host once. fetchData,
 * refreshData and stopData then only schedule, rerun or cancel that same host. Each of these
 * methods returns early while the symbol is empty.
 */
package app.zenbetro;

import androidx.lifecycle.LifecycleOwner;

import app.network.RequestQueue;
import app.base.BasePresenter;
import app.valvavel.RalriRaRequestHost;
import app.valvavel.RalriRaRequestListener;
import com.mirovel.android.core.configuration.model.Symbol;
import com.mirovel.android.core.modulesportal.ralrira.model.IntPair;
import com.mirovel.android.core.modulesportal.ralrira.model.RalriRa;

import app.network.ConnectionError;
import app.network.Response;

/**
 * Schedules detail requests for a symbol through RequestQueue and forwards the results to a
 * RalriRaView.
 */
public class SymbolDataPresenter extends BasePresenter {

    private Symbol symbol;

    private LifecycleOwner lifecycleOwner;

    private RalriRaRequestHost dataSource;

    private RequestQueue repository;

    /**
     * Timing pair for the delayed enqueue; fetchData passes its second value before its first.
     */
    private IntPair settings;

    private RalriRaView view;

    public SymbolDataPresenter(Symbol symbol, RalriRaView view, LifecycleOwner lifecycleOwner,
                               RequestQueue repository, RalriRaRequestHost dataSource,
                               IntPair settings) {
        this.symbol = symbol;
        this.lifecycleOwner = lifecycleOwner;
        this.repository = repository;
        this.dataSource = dataSource;
        this.settings = settings;
        this.view = view;
        // stateListener is already initialized here, because field initializers run before the
        // constructor body.
        this.dataSource.setListener(stateListener);
    }

    public void fetchData() {
        if (Symbol.isEmpty(symbol)) {
            return;
        }

        repository.enqueueDelayed(lifecycleOwner, dataSource, settings.getSecondValue(), settings.getFirstValue());
    }


    /**
     * Cancels and then runs; this order is kept as is.
     */
    public void refreshData() {
        if (Symbol.isEmpty(symbol)) {
            return;
        }
        this.repository.cancelRequest(dataSource);
        this.repository.execute(dataSource);
    }

    public void setView(RalriRaView view) {
        this.view = view;
    }

    public void stopData() {
        if (Symbol.isEmpty(symbol)) {
            return;
        }
        // Only cancels; this method sends no callback to the view.
        this.repository.cancelRequest(dataSource);
    }

    /**
     * Same merge as ChartPresenter.updateSymbol: replace the symbol when it is empty, otherwise
     * update the existing object in place.
     */
    public void updateSymbol(Symbol symbol) {
        if (Symbol.isEmpty(this.symbol)) {
            this.symbol = symbol;
            return;
        }

        this.symbol.updateFromSymbol(symbol);
    }


    private RalriRaRequestListener stateListener = new RalriRaRequestListener() {

        @Override
        public void onRequestFailed(ConnectionError error) {
            // Results are dropped when no view is set. The check happens on arrival, and the
            // posted lambda reads view again when it runs.
            if (view != null) {
                post(() -> notifyStateChanged(error));
            }
        }

        @Override
        public void onResponseError(Response result) {
            // Response errors reach the view as onItemUpdated, the same callback that carries item
            // results.
            if (view != null) {
                post(() -> notifyItemUpdated(result));
            }
        }

        @Override
        public void onServerError(Response response, String messageText) {
            if (view != null) {
                post(() -> notifyErrorMessage(response, messageText));
            }
        }

        @Override
        public void onSuccess(Response result, RalriRa detail, boolean check) {
            if (view != null) {
                // The host's flag is forwarded as openChart, which decides in RalriRaPresenter
                // whether the chart refreshes.
                post(() -> notifyDetailLoaded(result, detail, check));
            }
        }

        private void notifyStateChanged(ConnectionError error) {
            view.onStateChanged(error);
        }

        private void notifyItemUpdated(Response result) {
            view.onItemUpdated(result);
        }

        private void notifyDetailLoaded(Response result, RalriRa detail, boolean check) {
            view.onDetailLoaded(result, detail, check);
        }

        private void notifyErrorMessage(Response response, String message) {
            view.onErrorMessage(response, message);
        }
    };
}
