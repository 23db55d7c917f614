/*
 * Assembles an OrderListPresenter from a list view and an order type. The Builder null-checks
 * inputs as they are set. build() fails unless the app component, view and order type were all
 * given, and then creates one OrderAdapterModule. Each get() builds a new presenter with stock and
 * VIOP adapters drawn from that module.
 */
package dailyorder;

import app.base.AppComponent;

import dagger.internal.Preconditions;

public final class OrderSummaryComponent {

    public static OrderListPresenterProvider.Builder builder() {
        return new Builder();
    }

    private static final class ComponentImpl implements OrderListPresenterProvider {
        private final ComponentImpl componentImpl = this;
        private final OrderListView viewable;
        private final OrderType dailyOrderType;
        private final OrderAdapterModule orderAdapterModule;

        @Override
        public OrderListPresenter get() {
            // Both adapters come from the one module made in build(), through the same factories
            // that OrderDetailComponent uses.
            return new OrderListPresenter(viewable, dailyOrderType,
                    OrderDetailFactory.provideDetail(orderAdapterModule),
                    OrderSummaryFactory.provideSummary(orderAdapterModule));
        }

        private ComponentImpl(OrderAdapterModule orderAdapterModule, AppComponent appComponent, OrderListView viewable,
                OrderType dailyOrderType) {
            this.viewable = viewable;
            this.dailyOrderType = dailyOrderType;
            this.orderAdapterModule = orderAdapterModule;
        }
    }

    /**
     * Fields start null, and each setter null-checks its argument and returns this. Calls can
     * therefore be chained in any order before build().
     */
    private static final class Builder implements OrderListPresenterProvider.Builder {
        private AppComponent appComponent;
        private OrderListView viewable;
        private OrderType dailyOrderType;

        @Override
        public Builder applyTo(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        @Override
        public OrderListPresenterProvider build() {
            // Each check throws when its setter was never called, so applyTo, withViewable and
            // withDailyOrderType are all required before build().
            Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
            Preconditions.checkBuilderRequirement(viewable, OrderListView.class);
            Preconditions.checkBuilderRequirement(dailyOrderType, OrderType.class);
            return new ComponentImpl(new OrderAdapterModule(), appComponent, viewable, dailyOrderType);
        }

        @Override
        public Builder withDailyOrderType(OrderType dailyOrderType) {
            this.dailyOrderType = Preconditions.checkNotNull(dailyOrderType);
            return this;
        }

        @Override
        public Builder withViewable(OrderListView viewable) {
            this.viewable = Preconditions.checkNotNull(viewable);
            return this;
        }
    }

}
