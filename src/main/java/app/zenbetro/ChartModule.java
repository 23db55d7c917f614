/*
 * Carries the chart view and symbol for a ChartPresenter and supplies its settings and request
 * host. ChartSettingsFactory and ChartDataSourceFactory call the two create methods each time a
 * presenter is built.
 */
package app.zenbetro;

import app.valvavel.RalriRaGraphRequest;
import app.valvavel.RalriRaGraphRequestHost;
import com.mirovel.android.core.configuration.model.Symbol;
import com.mirovel.android.core.modulesportal.ralrira.model.ChartRequest;

public class ChartModule {

    protected Symbol symbol;

    protected ChartView view;

    public ChartModule(ChartView view) {
        this.view = view;
    }

    public Symbol getSymbol() {
        return symbol;
    }

    public ChartView getView() {
        return view;
    }

    public ChartRequest createSettings() {
        return ChartRequest.create();
    }

    public RalriRaGraphRequestHost createDataSource() {
        return RalriRaGraphRequest.create();
    }
}
