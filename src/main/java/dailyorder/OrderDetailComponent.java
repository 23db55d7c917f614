/*
 * Assembles a DailyOrderPresenter from a view, an order type and a tab id. The Builder null-checks
 * each input as it is set. build() fails unless the app component, view, order type and tab id
 * were all supplied, and then creates one OrderAdapterModule for the component. Every get() builds
 * a fresh presenter. It pulls a stock adapter and a VIOP adapter from that module through
 * OrderDetailFactory and OrderSummaryFactory, and takes the string resolver from the app
 * component.
 */
package dailyorder;

import app.base.AppComponent;

import dagger.internal.Preconditions;

public final class OrderDetailComponent {

    public static DailyOrderPresenterProvider.DailyOrderPresenterBuilder builder() {
        return new Builder();
    }

    private static final class ComponentImpl implements DailyOrderPresenterProvider {
        private final ComponentImpl componentImpl = this;
        private final DailyOrderView mainView;
        private final OrderType dailyOrderType;
        private final String tabId;
        private final OrderAdapterModule orderAdapterModule;
        private final AppComponent appComponent;

        @Override
        public DailyOrderPresenter get() {
            // The string resolver is fetched from the app component on every call, and a null
            // value throws before the presenter is built.
            return new DailyOrderPresenter(mainView, dailyOrderType, tabId,
                    OrderDetailFactory.provideDetail(orderAdapterModule),
                    OrderSummaryFactory.provideSummary(orderAdapterModule),
                    Preconditions.checkNotNullFromComponent(appComponent.getStringResolver()));
        }

        private ComponentImpl(OrderAdapterModule orderAdapterModule, AppComponent appComponent, DailyOrderView mainView,
                OrderType dailyOrderType, String tabId) {
            this.mainView = mainView;
            this.dailyOrderType = dailyOrderType;
            this.tabId = tabId;
            this.orderAdapterModule = orderAdapterModule;
            this.appComponent = appComponent;
        }
    }

    /**
     * Fields start null, and each setter null-checks its argument before storing it. A null passed
     * to a setter therefore throws at once instead of at build().
     */
    private static final class Builder implements DailyOrderPresenterProvider.DailyOrderPresenterBuilder {
        private AppComponent appComponent;
        private DailyOrderView mainView;
        private OrderType dailyOrderType;
        private String tabId;

        @Override
        public Builder applyTo(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        @Override
        public DailyOrderPresenterProvider build() {
            // Throws if any of the four setters was not called. The OrderAdapterModule created
            // below then serves all later get() calls.
            Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
            Preconditions.checkBuilderRequirement(mainView, DailyOrderView.class);
            Preconditions.checkBuilderRequirement(dailyOrderType, OrderType.class);
            Preconditions.checkBuilderRequirement(tabId, String.class);
            return new ComponentImpl(new OrderAdapterModule(), appComponent, mainView, dailyOrderType, tabId);
        }

        @Override
        public Builder withTabId(String tabId) {
            this.tabId = Preconditions.checkNotNull(tabId);
            return this;
        }

        @Override
        public Builder withDailyOrderType(OrderType dailyOrderType) {
            this.dailyOrderType = Preconditions.checkNotNull(dailyOrderType);
            return this;
        }

        @Override
        public Builder withView(DailyOrderView mainView) {
            this.mainView = Preconditions.checkNotNull(mainView);
            return this;
        }
    }

}
