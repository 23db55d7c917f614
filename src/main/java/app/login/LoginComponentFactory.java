/*
 * Builds a LoginPresenterHolder from a login view and the app component. Each get() makes a new
 * LoginPresenter: its trade service and trade preferences come from an AlbeTiaModule, and the app
 * properties, portal property and context come from the app component.
 */
package app.login;

import app.base.AppComponent;
import dagger.internal.Preconditions;

public final class LoginComponentFactory {

    /**
     * Returns a builder; build() fails unless the view and appComponent have been set.
     */
    public static LoginPresenterHolder.Builder builder() {
        return new Builder();
    }

    private static final class ComponentImpl implements LoginPresenterHolder {
        private final AlbeTiaModule albeTiaModule;
        private final AppComponent appComponent;
        private final LoginView view;

        private ComponentImpl(AlbeTiaModule albeTiaModule, AppComponent appComponent, LoginView view) {
            this.albeTiaModule = albeTiaModule;
            this.appComponent = appComponent;
            this.view = view;
        }

        @Override
        public LoginPresenter get() {
            // The module is created once per build() and shared by every get() on that holder,
            // while the service and preferences are requested from it again on each call.
            return new LoginPresenter(view, albeTiaModule.createTradeService(appComponent.getAppProperties()),
                    appComponent.getPortalProperty(), albeTiaModule.createTradePreferences(appComponent.getContext()));
        }
    }

    private static final class Builder implements LoginPresenterHolder.Builder {
        private AppComponent appComponent;
        private LoginView view;

        @Override
        public Builder setView(LoginView view) {
            this.view = Preconditions.checkNotNull(view);
            return this;
        }

        @Override
        public Builder applyTo(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        @Override
        public LoginPresenterHolder build() {
            // The setters reject null at once; these checks throw IllegalStateException when a
            // setter was never called.
            Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
            Preconditions.checkBuilderRequirement(view, LoginView.class);
            return new ComponentImpl(new AlbeTiaModule(), appComponent, view);
        }
    }
}
