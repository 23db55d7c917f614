package com.mirovel.android.core.urlmodeselection;

import core.CoreModule;
import core.ConfigProvider;
import core.DataStoreProvider;
import core.DeviceProfileProvider;
import core.DeviceStoreProvider;
import core.AppInfoProvider;
import core.AnalyticsProvider;
import core.EventBusProvider;
import core.ClockProvider;
import core.ConnectivityProvider;
import core.LocaleProvider;
import core.SessionProvider;
import core.UserProvider;

import common.ServiceInjector;

import app.config.urlmode.UrlModeSelectionFactory;
import app.config.urlmode.UrlModeSelectionProvider;

import app.network.RequestBinder;
import app.network.RequestBuilderProvider;
import app.network.RequestModule;
import app.network.LoggerProvider;
import app.network.ResultProvider;

import inject.ObjectProviders;

/**
 * Hand-written component that builds UrlModeSettingsRequest instances and injects every dependency
 * they need.
 */
public final class UrlModeComponent implements UrlModeSelectionProvider {
    private final UrlModeComponent self;
    private final RequestModule module;
    private final CoreModule appComponent;

    @Override
    public UrlModeSettingsRequest getUrlModeSelection() {
        return injectMembers(UrlModeSelectionFactory.createUrlModeSelection());
    }

    /**
     * Fills the request's network pieces from the RequestModule and its app services from the
     * CoreModule, then returns the same instance.
     */
    private UrlModeSettingsRequest injectMembers(UrlModeSettingsRequest arg) {
        RequestBinder.bindClientFactory(arg, DataStoreProvider.provide(appComponent));
        RequestBinder.bindBodyDecoder(arg, RequestBuilderProvider.provide(module));
        RequestBinder.bindResponseSplitter(arg, ResultProvider.provide(module));
        RequestBinder.bindListener(arg, LoggerProvider.provide(module));
        RequestBinder.bindInterceptorConfig(arg, appComponent.getRegistry());
        ServiceInjector.injectAppInfo(arg, AppInfoProvider.provide(appComponent));
        ServiceInjector.injectSession(arg, SessionProvider.provide(appComponent));
        ServiceInjector.injectUser(arg, UserProvider.provide(appComponent));
        ServiceInjector.injectLocale(arg, LocaleProvider.provide(appComponent));
        ServiceInjector.injectConnectivity(arg, ConnectivityProvider.provide(appComponent));
        ServiceInjector.injectEventBus(arg, EventBusProvider.provide(appComponent));
        ServiceInjector.injectClock(arg, ClockProvider.provide(appComponent));
        ServiceInjector.injectAnalytics(arg, AnalyticsProvider.provide(appComponent));
        ServiceInjector.injectDeviceProfile(arg, DeviceProfileProvider.provide(appComponent));
        ServiceInjector.injectDeviceStore(arg, DeviceStoreProvider.provide(appComponent));
        ServiceInjector.injectConfig(arg, ConfigProvider.provide(appComponent));
        return arg;
    }


    private UrlModeComponent(RequestModule module, CoreModule appComponent) {
        this.self = this;
        this.appComponent = appComponent;
        this.module = module;
    }

    public static UrlModeComponentBuilder builder() {
        return new UrlModeComponentBuilder();
    }

    public static final class UrlModeComponentBuilder {
        private RequestModule module;

        private CoreModule appComponent;

        private UrlModeComponentBuilder() {
        }

        /**
         * A missing RequestModule is replaced with a new default one, but the CoreModule is
         * required and build fails without it.
         */
        public UrlModeSelectionProvider build() {
            if (module == null) {
                this.module = new RequestModule();
            }
            ObjectProviders.requireSet(appComponent, CoreModule.class);

            return new UrlModeComponent(module, appComponent);
        }

        public UrlModeComponentBuilder appComponent(CoreModule appComponent) {
            // Null arguments are rejected here instead of at build time.
            this.appComponent = ObjectProviders.requireNonNull(appComponent);
            return this;
        }

        public UrlModeComponentBuilder module(RequestModule module) {
            this.module = ObjectProviders.requireNonNull(module);
            return this;
        }
    }

}
