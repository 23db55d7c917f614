/*
 * Assembles a DailyOrderActionPresenter for one daily order. The Builder collects six inputs and
 * null-checks each one as it is set. build() refuses to continue until all six are present, then
 * creates one OrderRxModule and passes everything to ComponentImpl. ComponentImpl keeps those
 * inputs. On every get() it asks the order factories for a detail adapter, a stock-order presenter
 * and a VIOP-modify presenter. For each of the last two it builds a validation message resolver
 * from the app component's context and portal properties.
 */
package dailyorder;

import androidx.lifecycle.LifecycleOwner;

import app.base.AppComponent;
import app.stock.modify.StockOrderPresenter;
import app.trade.viopmodify.ViopModifyPresenter;
import app.trademenu.ValidationMessageResolver;

import com.mirovel.android.core.modulestrade.model.stockdailyorder.DailyOrderDisplay;

import dagger.internal.Preconditions;

public final class DailyOrderComponent {

    public static DailyOrderActionPresenterProvider.Builder builder() {
        return new Builder();
    }

    /**
     * Holds the builder's inputs for its whole life. Every get() call reuses the single
     * OrderRxModule created in build(), while each helper below calls its factory again each time.
     */
    private static final class ComponentImpl implements DailyOrderActionPresenterProvider {
        private final ComponentImpl componentImpl = this;
        private final DailyOrderView2 view;
        private final DailyOrderDisplay dailyOrder;
        private final OrderRxModule orderRxModule;
        private final String tabId;
        private final AppComponent appComponent;
        private final LifecycleOwner lifecycleOwner;

        private DailyOrderDetailRxAdapter dailyOrderRxAdapter() {
            return OrderModelFactory.provideOrderModel(orderRxModule, tabId, dailyOrder);
        }

        private StockOrderPresenter stockOrderPresenter() {
            return OrderDataSourceFactory.provideOrderDataSource(orderRxModule, dailyOrder, validationMessageResolver(), lifecycleOwner);
        }

        /**
         * Reads the context and portal properties from the app component on each call. Either one
         * being null throws before the module creates the resolver.
         */
        private ValidationMessageResolver validationMessageResolver() {
            return StockRepositoryFactory.provideStockRepository(orderRxModule,
                    Preconditions.checkNotNullFromComponent(appComponent.getContext()),
                    Preconditions.checkNotNullFromComponent(appComponent.getPortalProperty()));
        }

        private ViopModifyPresenter viopModifyPresenter() {
            return OrderLocalSourceFactory.provideOrderLocalSource(orderRxModule, dailyOrder, validationMessageResolver(), lifecycleOwner);
        }

        @Override
        public DailyOrderActionPresenter get() {
            // Each call returns a new presenter. stockOrderPresenter() and viopModifyPresenter()
            // each invoke validationMessageResolver() separately, so the resolver factory runs
            // twice per get().
            return new DailyOrderActionPresenter(view, dailyOrder, dailyOrderRxAdapter(), stockOrderPresenter(), viopModifyPresenter());
        }

        private ComponentImpl(OrderRxModule orderRxModule, AppComponent appComponent, DailyOrderView2 view,
                DailyOrderDisplay dailyOrder, String tabId, Boolean enabled, LifecycleOwner lifecycleOwner) {
            this.view = view;
            this.dailyOrder = dailyOrder;
            this.orderRxModule = orderRxModule;
            this.tabId = tabId;
            this.appComponent = appComponent;
            this.lifecycleOwner = lifecycleOwner;
        }
    }

    /**
     * Setters may be called in any order, and each returns the builder for chaining. Fields start
     * null, which is how build() tells an unset input from a set one.
     */
    private static final class Builder implements DailyOrderActionPresenterProvider.Builder {
        private AppComponent appComponent;
        private DailyOrderView2 view;
        private DailyOrderDisplay dailyOrder;
        private String tabId;
        private Boolean enabled;
        private LifecycleOwner lifecycleOwner;

        @Override
        public Builder applyTo(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        @Override
        public DailyOrderActionPresenterProvider build() {
            // Each check throws if the matching setter was never called, so a missing input fails
            // here rather than later inside get().
            Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
            Preconditions.checkBuilderRequirement(view, DailyOrderView2.class);
            Preconditions.checkBuilderRequirement(dailyOrder, DailyOrderDisplay.class);
            Preconditions.checkBuilderRequirement(tabId, String.class);
            Preconditions.checkBuilderRequirement(enabled, Boolean.class);
            Preconditions.checkBuilderRequirement(lifecycleOwner, LifecycleOwner.class);
            return new ComponentImpl(new OrderRxModule(), appComponent, view, dailyOrder, tabId, enabled, lifecycleOwner);
        }

        @Override
        public Builder withDailyOrder(DailyOrderDisplay dailyOrder) {
            this.dailyOrder = Preconditions.checkNotNull(dailyOrder);
            return this;
        }

        @Override
        public Builder withLifecycleOwner(LifecycleOwner lifecycleOwner) {
            this.lifecycleOwner = Preconditions.checkNotNull(lifecycleOwner);
            return this;
        }

        @Override
        public Builder withDeleteFlag(boolean enabled) {
            // The primitive argument is boxed before the check, so this check can never fail.
            // build() still needs this setter to have been called, because the field starts null.
            this.enabled = Preconditions.checkNotNull(enabled);
            return this;
        }

        @Override
        public Builder withTabId(String tabId) {
            this.tabId = Preconditions.checkNotNull(tabId);
            return this;
        }

        @Override
        public Builder withViewable(DailyOrderView2 view) {
            this.view = Preconditions.checkNotNull(view);
            return this;
        }
    }

}
