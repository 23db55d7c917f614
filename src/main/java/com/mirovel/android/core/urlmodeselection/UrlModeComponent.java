/*
 * Assembles UrlModeSettingsRequest objects. Each getUrlModeSelection call takes a new request from
 * UrlModeSelectionFactory and fills its collaborators from the RequestModule and CoreModule held
 * by this component. The builder requires a CoreModule and creates a RequestModule when none was
 * given. build returns the component typed as UrlModeSelectionProvider. URLModeSelectionActivity
 * builds a new component for every request it sends.
 */
package com.mirovel.android.core.urlmodeselection;

import core.CoreModule;
import core.ConfigProvider;
import core.DataStoreProvider;
import core.DeviceProfileProvider;
import core.DeviceStoreProvider;

import app.config.urlmode.UrlModeSelectionFactory;
import app.config.urlmode.UrlModeSelectionProvider;

import app.network.RequestBinder;
import app.network.RequestBuilderProvider;
import app.network.RequestModule;
import app.network.LoggerProvider;
import app.network.ResultProvider;

import dagger.internal.Preconditions;
import logging.ComponentInjector;
import core.ServiceBProvider;
import core.ServiceCProvider;
import core.ServiceFProvider;
import core.ServiceGProvider;
import core.ServiceHProvider;
import core.ServiceIProvider;
import core.ServiceJProvider;
import core.ServiceKProvider;

public final class UrlModeComponent implements UrlModeSelectionProvider {
    private final UrlModeComponent self;
    private final RequestModule module;
    private final CoreModule appComponent;

    @Override
    public UrlModeSettingsRequest getUrlModeSelection() {
        return injectMembers(UrlModeSelectionFactory.createUrlModeSelection());
    }

    /**
     * Request plumbing (body decoder, response splitter, listener) comes from module. The client
     * factory, interceptor config and every injected info object come from appComponent. The same
     * instance that is passed in is returned, filled.
     */
    private UrlModeSettingsRequest injectMembers(UrlModeSettingsRequest arg) {
        RequestBinder.bindClientFactory(arg, DataStoreProvider.provide(appComponent));
        RequestBinder.bindBodyDecoder(arg, RequestBuilderProvider.provide(module));
        RequestBinder.bindResponseSplitter(arg, ResultProvider.provide(module));
        RequestBinder.bindListener(arg, LoggerProvider.provide(module));
        RequestBinder.bindInterceptorConfig(arg, appComponent.getRegistry());
        ComponentInjector.injectBaseInfo(arg, ServiceBProvider.provide(appComponent));
        ComponentInjector.injectSessionInfo(arg, ServiceJProvider.provideServiceJ(appComponent));
        ComponentInjector.injectProductInfo(arg, ServiceKProvider.provide(appComponent));
        ComponentInjector.injectExtraInfo(arg, ServiceIProvider.provideServiceI(appComponent));
        ComponentInjector.injectStorageInfo(arg, ServiceHProvider.provide(appComponent));
        ComponentInjector.injectTrackerInfo(arg, ServiceFProvider.provideServiceF(appComponent));
        ComponentInjector.injectEventInfo(arg, ServiceGProvider.provide(appComponent));
        ComponentInjector.injectPageInfo(arg, ServiceCProvider.provide(appComponent));
        ComponentInjector.injectAdsInfo(arg, DeviceProfileProvider.provide(appComponent));
        ComponentInjector.injectAdsConfig(arg, DeviceStoreProvider.provide(appComponent));
        ComponentInjector.injectUserInfo(arg, ConfigProvider.provide(appComponent));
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

        public UrlModeSelectionProvider build() {
            // A missing module is replaced by a default one, but a missing appComponent makes
            // checkBuilderRequirement fail, so appComponent must be set before build.
            if (module == null) {
                this.module = new RequestModule();
            }
            Preconditions.checkBuilderRequirement(appComponent, CoreModule.class);

            return new UrlModeComponent(module, appComponent);
        }

        public UrlModeComponentBuilder appComponent(CoreModule appComponent) {
            // checkNotNull rejects null here at set time, rather than leaving it to build.
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        public UrlModeComponentBuilder module(RequestModule module) {
            this.module = Preconditions.checkNotNull(module);
            return this;
        }
    }

}
