/*
 * Builds a provider of TradeSettingsPresenter. The Builder stores the settings view and the app
 * component, and build() checks that both are set. build() then pairs the view with a new
 * TradeSettingsHelperProvider. Each get() asks that module for a new helper and returns a new
 * presenter over the helper and the view.
 */
package tradesettings;

import app.base.AppComponent;
import app.trade.order.TradeSettingsHelperProvider;
import app.trade.order.TradeSettingsPresenter;
import app.trade.order.TradeSettingsPresenterProvider;
import app.trade.order.TradeSettingsView;
import dagger.internal.Preconditions;

/**
 * Builds the presenter of the trade settings screen.
 */
public final class TradeSettingsComponent {

    public static Builder builder() {
        return new Builder();
    }

    private static final class ComponentImpl implements TradeSettingsPresenterProvider {
        private final TradeSettingsHelperProvider module;
        private final TradeSettingsView activity;

        private ComponentImpl(TradeSettingsHelperProvider module, TradeSettingsView activity) {
            this.module = module;
            this.activity = activity;
        }

        @Override
        public TradeSettingsPresenter get() {
            // Nothing is cached, so every call yields a new helper and a new presenter.
            return new TradeSettingsPresenter(module.createHelper(), activity);
        }
    }

    public static final class Builder {
        private AppComponent appComponent;
        private TradeSettingsView activity;

        private Builder() {
        }

        public Builder activity(TradeSettingsView activity) {
            // A null view throws here at once; calling again replaces the stored view.
            this.activity = Preconditions.checkNotNull(activity);
            return this;
        }

        public Builder appComponent(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        public TradeSettingsPresenterProvider build() {
            Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
            Preconditions.checkBuilderRequirement(activity, TradeSettingsView.class);
            // Each built component gets its own new helper provider.
            return new ComponentImpl(new TradeSettingsHelperProvider(), activity);
        }
    }
}
