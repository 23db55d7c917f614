/*
 * Wires an AlbeTiaPresenter by hand. The Builder takes a core module and an AlbeTiaModule, rejects
 * null for either, and build fails if one was never set. get then constructs a new presenter on
 * every call: the definition cache, session store and request queue come from the core module, and
 * the lifecycle, each request and the view come from the AlbeTiaModule.
 */
package app.trade;

import app.tradelog.TradeLogRequestFactory;
import com.mirovel.android.core.modulestrade.login.request.AlbeTiaSubAccountRequestFactory;
import com.mirovel.android.core.modulestrade.login.request.AlbeTiaVerifyOtpRequestFactory;
import com.mirovel.android.core.modulestrade.login.request.AlbeTiaVerifySessionOtpRequestFactory;
import com.mirovel.android.core.modulestrade.login.request.AuthMeRequestFactory;
import com.mirovel.android.core.modulestrade.login.request.DemandSmsRequestFactory;
import com.mirovel.android.core.modulestrade.login.request.VerifySoftOtpRequestFactory;
import seldalix.LifecycleFactory;
import core.CoreModule;
import core.LoggerProvider;

import dagger.internal.Preconditions;
import core.ServiceHProvider;
import core.ServiceIProvider;

public final class AlbeTiaPresenterFactory implements PresenterProvider {
    private final AlbeTiaPresenterFactory component = this;

    private final AlbeTiaModule module;
    private final CoreModule coreModule;

    private AlbeTiaPresenterFactory(CoreModule coreModuleParam, AlbeTiaModule module) {
        this.module = module;
        coreModule = coreModuleParam;
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * No caching: every call runs each provide method and returns a separate presenter. The
     * arguments are positional and follow the order of the presenter constructor's parameters.
     */
    @Override
    public AlbeTiaPresenter get() {
        return new AlbeTiaPresenter(
                LifecycleFactory.provide(module),
                ServiceHProvider.provide(coreModule),
                ServiceIProvider.provideServiceI(coreModule),
                LoggerProvider.provide(coreModule),
                AuthMeRequestFactory.provide(module),
                AlbeTiaVerifySmsRequestFactory.provide(module),
                AlbeTiaVerifyOtpRequestFactory.provide(module),
                VerifySoftOtpRequestFactory.provide(module),
                AlbeTiaVerifySessionOtpRequestFactory.provide(module),
                DemandSmsRequestFactory.provide(module),
                AlbeTiaSubAccountRequestFactory.provide(module),
                TradeLogRequestFactory.provide(module),
                LoginListenerFactory.provide(module));
    }

    public static final class Builder {
        private CoreModule coreModule;
        private AlbeTiaModule albeTiaModule;

        private Builder() {
        }

        public Builder coreModule(CoreModule coreModuleParam) {
            // Null is rejected at once instead of at build.
            this.coreModule = Preconditions.checkNotNull(coreModuleParam);
            return this;
        }

        public Builder albeTiaModule(AlbeTiaModule otpModule) {
            this.albeTiaModule = Preconditions.checkNotNull(otpModule);
            return this;
        }

        public PresenterProvider build() {
            // Throws if either setter was never called.
            Preconditions.checkBuilderRequirement(coreModule, CoreModule.class);
            Preconditions.checkBuilderRequirement(albeTiaModule, AlbeTiaModule.class);
            return new AlbeTiaPresenterFactory(coreModule, albeTiaModule);
        }
    }
}
