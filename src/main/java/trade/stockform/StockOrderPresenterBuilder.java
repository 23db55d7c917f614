/*
 * The Builder requires all four inputs: each is rejected if null when set and checked again in
 * build(). get() has a StockOrderFactory make the presenter from the parameters, a trade-warning
 * map and the lifecycle owner; the map is built from the app context and portal property. It then
 * wraps the presenter in a StockOrderForm with the view, the parameters, a stock portfolio Rx
 * adapter, the user property and the portal property.
 */
package trade.stockform;

import androidx.lifecycle.LifecycleOwner;

import app.base.AppComponent;
import app.portfolio3.PortfolioFactory;
import dagger.internal.Preconditions;

/**
 * Builds the stock order form of a screen from its parameters, view, lifecycle owner and the app
 * component.
 */
public final class StockOrderPresenterBuilder {

    public static Builder builder() {
        return new Builder();
    }

    private static final class ComponentImpl implements StockOrderComponent {
        /**
         * One factory per component, reused by every get() call.
         */
        private final StockOrderFactory factory = new StockOrderFactory();
        private final StockOrderParameters parameters;
        private final StockOrderView view;
        private final AppComponent appComponent;
        private final LifecycleOwner owner;

        private ComponentImpl(StockOrderParameters parameters, StockOrderView view, AppComponent appComponent, LifecycleOwner owner) {
            this.parameters = parameters;
            this.view = view;
            this.appComponent = appComponent;
            this.owner = owner;
        }

        @Override
        public StockOrderForm get() {
            // Each call builds a new warning map, presenter, portfolio adapter and form; nothing
            // is cached between calls.
            StockOrderPresenter presenter = factory.createPresenter(parameters,
                    factory.createTradeWarningMap(appComponent.getContext(), appComponent.getPortalProperty()), owner);
            return new StockOrderForm(view, parameters, presenter, new PortfolioFactory().createStockPortfolioRxAdapter(),
                    appComponent.getUserProperty(), appComponent.getPortalProperty());
        }
    }

    public static final class Builder {
        private StockOrderParameters parameters;
        private StockOrderView view;
        private AppComponent appComponent;
        private LifecycleOwner owner;

        private Builder() {
        }

        public Builder parameters(StockOrderParameters parameters) {
            this.parameters = Preconditions.checkNotNull(parameters);
            return this;
        }

        public Builder view(StockOrderView view) {
            this.view = Preconditions.checkNotNull(view);
            return this;
        }

        public Builder component(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        public Builder context(LifecycleOwner owner) {
            this.owner = Preconditions.checkNotNull(owner);
            return this;
        }

        /**
         * All four setters must have been called; a missing value makes build() fail.
         */
        public StockOrderComponent build() {
            Preconditions.checkBuilderRequirement(parameters, StockOrderParameters.class);
            Preconditions.checkBuilderRequirement(view, StockOrderView.class);
            Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
            Preconditions.checkBuilderRequirement(owner, LifecycleOwner.class);
            return new ComponentImpl(parameters, view, appComponent, owner);
        }
    }
}
