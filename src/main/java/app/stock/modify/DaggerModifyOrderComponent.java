/*
 * Builds the presenter for modifying a stock daily order. The builder collects the modify type,
 * the order, the order parameters, a lifecycle owner, a view and the app component. build() checks
 * that each was set and creates a fresh ModifyOrderModule. Each get() of the built component asks
 * that module for two adapters, one for the order and one for the symbol data. It passes them,
 * with the type, order and view, into a new ModifyOrderPresenter.
 */
package app.stock.modify;

import androidx.lifecycle.LifecycleOwner;

import com.mirovel.android.core.modulestrade.model.stockdailyorder.StockDailyOrder;

import app.base.AppComponent;
import app.trade.request4.OrderModifyType;
import dagger.internal.Preconditions;
import trade.stockform.StockOrderParameters;

/**
 * Builds the stock order modify presenter from ModifyOrderModule and the app component.
 */
public final class DaggerModifyOrderComponent {

    public static ModifyOrderComponent.Builder builder() {
        return new Builder();
    }

    /**
     * Keeps one module per built component, so every presenter from it uses the same module
     * instance. The module's factory methods are called again on each get().
     */
    private static final class ComponentImpl implements ModifyOrderComponent {
        private final ModifyOrderModule module;
        private final AppComponent appComponent;
        private final OrderModifyType modifyType;
        private final StockDailyOrder dailyOrder;
        private final StockOrderParameters parameters;
        private final LifecycleOwner owner;
        private final TradeView viewable;

        private ComponentImpl(ModifyOrderModule module, AppComponent appComponent, OrderModifyType modifyType,
                              StockDailyOrder dailyOrder, StockOrderParameters parameters, LifecycleOwner owner,
                              TradeView viewable) {
            this.module = module;
            this.appComponent = appComponent;
            this.modifyType = modifyType;
            this.dailyOrder = dailyOrder;
            this.parameters = parameters;
            this.owner = owner;
            this.viewable = viewable;
        }

        @Override
        public ModifyOrderPresenter get() {
            // The trade warning map is made first, from the app context and portal properties,
            // because the order adapter takes it as an argument.
            StockOrderPresenter rxAdapter = module.createRxAdapter(dailyOrder, modifyType,
                    module.createTradeWarningMap(appComponent.getContext(), appComponent.getPortalProperty()), owner);
            // The second adapter is built from the order parameters, the portal properties, the
            // storage manager and the same lifecycle owner, so both adapters are tied to one
            // lifecycle.
            return new ModifyOrderPresenter(modifyType, dailyOrder, rxAdapter, viewable,
                    module.createSeldaLixRxAdapter(parameters, appComponent.getPortalProperty(), appComponent.getStorageManager(), owner));
        }
    }

    private static final class Builder implements ModifyOrderComponent.Builder {
        private AppComponent appComponent;
        private OrderModifyType modifyType;
        private StockDailyOrder dailyOrder;
        private StockOrderParameters parameters;
        private LifecycleOwner owner;
        private TradeView viewable;

        /**
         * Private, so a builder can only be obtained through builder().
         */
        private Builder() {
        }

        @Override
        public Builder setModifyRequestType(OrderModifyType orderModifyType) {
            this.modifyType = Preconditions.checkNotNull(orderModifyType);
            return this;
        }

        @Override
        public Builder setStockDailyOrder(StockDailyOrder stockDailyOrder) {
            this.dailyOrder = Preconditions.checkNotNull(stockDailyOrder);
            return this;
        }

        @Override
        public Builder setStockOrderParameters(StockOrderParameters stockOrderParameters) {
            this.parameters = Preconditions.checkNotNull(stockOrderParameters);
            return this;
        }

        @Override
        public Builder setLifecycleOwner(LifecycleOwner lifecycleOwner) {
            this.owner = Preconditions.checkNotNull(lifecycleOwner);
            return this;
        }

        @Override
        public Builder setViewable(TradeView viewable) {
            this.viewable = Preconditions.checkNotNull(viewable);
            return this;
        }

        @Override
        public Builder applyTo(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        @Override
        public ModifyOrderComponent build() {
            // Throws IllegalStateException for the first unset value in this order: app component,
            // modify type, order, parameters, lifecycle owner, view.
            Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
            Preconditions.checkBuilderRequirement(modifyType, OrderModifyType.class);
            Preconditions.checkBuilderRequirement(dailyOrder, StockDailyOrder.class);
            Preconditions.checkBuilderRequirement(parameters, StockOrderParameters.class);
            Preconditions.checkBuilderRequirement(owner, LifecycleOwner.class);
            Preconditions.checkBuilderRequirement(viewable, TradeView.class);
            // Callers never supply the module; a new one is made for each built component.
            return new ComponentImpl(new ModifyOrderModule(), appComponent, modifyType, dailyOrder, parameters, owner, viewable);
        }
    }
}
