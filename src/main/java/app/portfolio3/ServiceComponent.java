/*
 * Dagger-style wiring that builds PortfolioPresenter instances. Callers get a builder, supply the
 * app component, the view listener and the portfolio type, then call build. The resulting
 * component creates its own PortfolioFactory. On each get it assembles a presenter from that
 * factory's providers, plus the context and string resolver taken from the app component.
 */
package app.portfolio3;

import app.base.AppComponent;

import app.login.UserPreferencesHelper;

import dagger.internal.Preconditions;

public final class ServiceComponent {
    public static PortfolioComponent.Builder builder() {
        return new ServiceComponentBuilder();
    }

    private static final class ServiceComponentImpl implements PortfolioComponent {
        private final PortfolioListener listener;

        private final PortfolioType portfolioType;

        private final PortfolioFactory factory;

        private final AppComponent gateway;

        private final ServiceComponentImpl get = this;

        private ServiceComponentImpl(PortfolioFactory regionModuleParam, AppComponent gatewayParam, PortfolioListener listenerParam, PortfolioType portfolioTypeParam) {


            this.listener = listenerParam;
            this.portfolioType = portfolioTypeParam;
            this.factory = regionModuleParam;
            this.gateway = gatewayParam;

        }

        /**
         * A new session helper is created on each call, using the app component's context, which
         * must not be null.
         */
        private UserPreferencesHelper session() {
            return SessionProvider.provideSession(factory, Preconditions.checkNotNullFromComponent(gateway.getContext()));
        }

        /**
         * Every call returns a new presenter with a new repository, adapter and session. Only the
         * listener, the portfolio type and the factory are shared between calls.
         */
        @Override
        public PortfolioPresenter get() {
            return new PortfolioPresenter(listener, portfolioType, ClientProvider.provideClient(factory), SettingsProvider.provideSettings(factory), Preconditions.checkNotNullFromComponent(gateway.getStringResolver()), session());
        }
    }

    private static final class ServiceComponentBuilder implements PortfolioComponent.Builder {
        private AppComponent gateway;

        private PortfolioListener listener;

        private PortfolioType portfolioType;

        @Override
        public ServiceComponentBuilder applyTo(AppComponent deps) {
            gateway = Preconditions.checkNotNull(deps);
            return this;
        }

        /**
         * All three inputs must have been set, otherwise checkBuilderRequirement throws. The
         * factory cannot be configured and is created here.
         */
        @Override
        public PortfolioComponent build() {
            Preconditions.checkBuilderRequirement(gateway, AppComponent.class);
            Preconditions.checkBuilderRequirement(listener, PortfolioListener.class);
            Preconditions.checkBuilderRequirement(portfolioType, PortfolioType.class);
            return new ServiceComponentImpl(new PortfolioFactory(), gateway, listener, portfolioType);
        }

        @Override
        public ServiceComponentBuilder setPortfolioType(PortfolioType portfolioType) {
            this.portfolioType = Preconditions.checkNotNull(portfolioType);
            return this;
        }

        @Override
        public ServiceComponentBuilder setView(PortfolioListener view) {
            this.listener = Preconditions.checkNotNull(view);
            return this;
        }
    }
}
