/*
 * Creates AlbeTiaPresenter objects from values collected by a builder. The Builder stores the
 * view, two StringMaps, the remember-me flag, an AlbeTiaResponse and the AppComponent. build()
 * verifies each one and fixes them in a ComponentImpl. ComponentImpl.get() makes a new presenter
 * on every call from those stored values. It also passes the app properties, read from the
 * AppComponent at the moment of the call.
 */
package app.albetia.presenter;

import app.base.AppComponent;
import com.mirovel.android.core.configuration.model.StringMap;
import com.mirovel.android.core.modulestrade.login.request.AlbeTiaResponse;
import dagger.internal.Preconditions;

public final class OtpLoginComponent {

    /**
     * Returns a builder; build() fails unless every setter and appComponent have been called.
     */
    public static AlbeTiaComponent.Builder builder() {
        return new Builder();
    }

    /**
     * The stored values never change after build(), so every presenter from one component gets the
     * same view, maps, flag and response.
     */
    private static final class ComponentImpl implements AlbeTiaComponent {
        private final AppComponent appComponent;
        private final AlbeTiaView viewable;
        private final StringMap parameters;
        private final StringMap responseParameter;
        /**
         * The flag is boxed so that build() can tell an unset flag (null) from false.
         */
        private final Boolean rememberMe;
        private final AlbeTiaResponse authResponse;

        private ComponentImpl(AppComponent appComponent, AlbeTiaView viewable, StringMap parameters,
                StringMap responseParameter, Boolean rememberMe, AlbeTiaResponse authResponse) {
            this.appComponent = appComponent;
            this.viewable = viewable;
            this.parameters = parameters;
            this.responseParameter = responseParameter;
            this.rememberMe = rememberMe;
            this.authResponse = authResponse;
        }

        @Override
        public AlbeTiaPresenter get() {
            // The argument order differs from the field order: authResponse comes second, and
            // responseParameter comes before parameters. Both are StringMaps, so swapping them
            // would still compile; keep this order in step with the presenter constructor.
            return new AlbeTiaPresenter(viewable, authResponse, responseParameter, parameters, rememberMe,
                    appComponent.getAppProperties());
        }
    }

    private static final class Builder implements AlbeTiaComponent.Builder {
        private AppComponent appComponent;
        private AlbeTiaView viewable;
        private StringMap parameters;
        private StringMap responseParameter;
        private Boolean rememberMe;
        private AlbeTiaResponse authResponse;

        @Override
        public Builder setViewable(AlbeTiaView viewable) {
            this.viewable = Preconditions.checkNotNull(viewable);
            return this;
        }

        @Override
        public Builder setParameters(StringMap parameters) {
            this.parameters = Preconditions.checkNotNull(parameters);
            return this;
        }

        @Override
        public Builder setResponseParameter(StringMap responseParameter) {
            this.responseParameter = Preconditions.checkNotNull(responseParameter);
            return this;
        }

        @Override
        public Builder setRememberMe(boolean rememberMe) {
            // The primitive is autoboxed, so no null check is needed. Calling setRememberMe(false)
            // still counts as set for build().
            this.rememberMe = rememberMe;
            return this;
        }

        @Override
        public Builder setAuthResponse(AlbeTiaResponse authResponse) {
            this.authResponse = Preconditions.checkNotNull(authResponse);
            return this;
        }

        @Override
        public Builder applyTo(AppComponent appComponent) {
            // The AppComponent is only stored here; its app properties are read later, on each
            // get().
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        @Override
        public AlbeTiaComponent build() {
            // The checks run in this order, so when several values are missing the
            // IllegalStateException names AppComponent first, then the view, and so on.
            Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
            Preconditions.checkBuilderRequirement(viewable, AlbeTiaView.class);
            Preconditions.checkBuilderRequirement(parameters, StringMap.class);
            Preconditions.checkBuilderRequirement(responseParameter, StringMap.class);
            Preconditions.checkBuilderRequirement(rememberMe, Boolean.class);
            Preconditions.checkBuilderRequirement(authResponse, AlbeTiaResponse.class);
            return new ComponentImpl(appComponent, viewable, parameters, responseParameter, rememberMe, authResponse);
        }
    }
}
