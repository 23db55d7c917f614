/*
 * The builder checks each setter's argument for null, and in build checks that both setters were
 * called. build then returns a holder whose get makes a new presenter for the view. That presenter
 * is given the adapter of a fresh password change module.
 */
package passwordchange;

import app.base.AppComponent;
import app.login.PasswordChangeHolder;
import app.login.PasswordChangeModule;
import app.login.PasswordChangePresenter;
import app.login.PasswordChangeView;
import dagger.internal.Preconditions;

/**
 * Builds the presenter of the password change screen.
 */
public final class PasswordChangeComponent {

    public static Builder builder() {
        return new Builder();
    }

    private static final class ComponentImpl implements PasswordChangeHolder {
        private final PasswordChangeModule module;
        private final PasswordChangeView activity;

        private ComponentImpl(PasswordChangeModule module, PasswordChangeView activity) {
            this.module = module;
            this.activity = activity;
        }

        @Override
        public PasswordChangePresenter get() {
            // Each call makes a new presenter and asks the module for its adapter again.
            return new PasswordChangePresenter(activity, module.provideAdapter());
        }
    }

    public static final class Builder {
        private AppComponent appComponent;
        private PasswordChangeView activity;

        private Builder() {
        }

        public Builder activity(PasswordChangeView activity) {
            // Preconditions.checkNotNull throws at once on a null argument, so build only has to
            // catch setters that were never called.
            this.activity = Preconditions.checkNotNull(activity);
            return this;
        }

        public Builder appComponent(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        public PasswordChangeHolder build() {
            // checkBuilderRequirement throws IllegalStateException naming the class whose setter
            // was not called.
            Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
            Preconditions.checkBuilderRequirement(activity, PasswordChangeView.class);
            return new ComponentImpl(new PasswordChangeModule(), activity);
        }
    }
}
