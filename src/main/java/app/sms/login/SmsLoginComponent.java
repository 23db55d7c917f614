/*
 * Builds an AlbeTiaFlowFactory whose get() creates an AlbeTiaFlow from a view, request and
 * response parameters, an SMS flag, an auth response and the app component's properties. Callers
 * set each value through the builder's with-methods and applyTo, then call build(). Each object
 * setter rejects null at once, and build() checks that no value was left unset. The built factory
 * keeps the values and makes a new flow on each get().
 */
package app.sms.login;

import app.base.AppComponent;
import com.mirovel.android.core.configuration.model.StringMap;
import com.mirovel.android.core.modulestrade.login.request.AlbeTiaResponse;
import dagger.internal.Preconditions;

public final class SmsLoginComponent {

    /**
     * Returns a builder; build() fails unless every with-setter and appComponent have been called.
     */
    public static AlbeTiaFlowFactory.Builder builder() {
        return new Builder();
    }

    /**
     * Holds the values checked by build(). get() makes a new AlbeTiaFlow on every call and reads
     * the app properties from the app component at that moment, not when the factory was built.
     */
    private static final class ComponentImpl implements AlbeTiaFlowFactory {
        private final AppComponent appComponent;
        private final AlbeTiaView viewable;
        private final StringMap parameters;
        private final StringMap responseParameters;
        /**
         * Boxed so that build() can tell an unset flag (null) from false.
         */
        private final Boolean smsEnabled;
        private final AlbeTiaResponse authResponse;

        private ComponentImpl(AppComponent appComponent, AlbeTiaView viewable, StringMap parameters,
                StringMap responseParameters, Boolean smsEnabled, AlbeTiaResponse authResponse) {
            this.appComponent = appComponent;
            this.viewable = viewable;
            this.parameters = parameters;
            this.responseParameters = responseParameters;
            this.smsEnabled = smsEnabled;
            this.authResponse = authResponse;
        }

        @Override
        public AlbeTiaFlow get() {
            // The auth response and response parameters come before the request parameters here,
            // which is not the order the builder takes them in.
            return new AlbeTiaFlow(viewable, authResponse, responseParameters, parameters, smsEnabled,
                    appComponent.getAppProperties());
        }
    }

    /**
     * Collects the inputs. Setters may be called in any order and more than once, and the last
     * value wins.
     */
    private static final class Builder implements AlbeTiaFlowFactory.Builder {
        private AppComponent appComponent;
        private AlbeTiaView viewable;
        private StringMap parameters;
        private StringMap responseParameters;
        private Boolean smsEnabled;
        private AlbeTiaResponse authResponse;

        @Override
        public Builder withView(AlbeTiaView viewable) {
            this.viewable = Preconditions.checkNotNull(viewable);
            return this;
        }

        @Override
        public Builder withParameters(StringMap parameters) {
            this.parameters = Preconditions.checkNotNull(parameters);
            return this;
        }

        @Override
        public Builder withResponseParameters(StringMap responseParameters) {
            this.responseParameters = Preconditions.checkNotNull(responseParameters);
            return this;
        }

        @Override
        public Builder withSmsEnabled(boolean smsEnabled) {
            // A primitive boolean cannot be null, so there is no check here. Autoboxing stores it
            // as a Boolean, which makes the field non-null from now on.
            this.smsEnabled = smsEnabled;
            return this;
        }

        @Override
        public Builder withAuthResponse(AlbeTiaResponse authResponse) {
            this.authResponse = Preconditions.checkNotNull(authResponse);
            return this;
        }

        @Override
        public Builder applyTo(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        @Override
        public AlbeTiaFlowFactory build() {
            // Each check throws if its value was never set and names the missing type. The two
            // StringMap values share one type name, so a message about StringMap can mean either
            // parameters or responseParameters.
            Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
            Preconditions.checkBuilderRequirement(viewable, AlbeTiaView.class);
            Preconditions.checkBuilderRequirement(parameters, StringMap.class);
            Preconditions.checkBuilderRequirement(responseParameters, StringMap.class);
            Preconditions.checkBuilderRequirement(smsEnabled, Boolean.class);
            Preconditions.checkBuilderRequirement(authResponse, AlbeTiaResponse.class);
            return new ComponentImpl(appComponent, viewable, parameters, responseParameters, smsEnabled, authResponse);
        }
    }
}
