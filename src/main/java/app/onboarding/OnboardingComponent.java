/*
 * The builder needs only the app component. build() checks that it was set and wraps it, and each
 * get() reads getPortalProperty again and creates a new OnboardingProvider from it.
 */
package app.onboarding;

import app.base.AppComponent;
import dagger.internal.Preconditions;

/**
 * Builds the onboarding source, which reads the page texts from the app's portal properties.
 */
public final class OnboardingComponent {

    public static OnboardingSource.Factory builder() {
        return new Builder();
    }

    private static final class ComponentImpl implements OnboardingSource {
        private final AppComponent appComponent;

        private ComponentImpl(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public OnboardingProvider get() {
            return new OnboardingProvider(appComponent.getPortalProperty());
        }
    }

    private static final class Builder implements OnboardingSource.Factory {
        private AppComponent appComponent;

        private Builder() {
        }

        @Override
        public Builder applyTo(AppComponent appComponent) {
            // A null argument fails here at once, while an omitted call fails only in build() with
            // IllegalStateException.
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        @Override
        public OnboardingSource build() {
            Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
            return new ComponentImpl(appComponent);
        }
    }
}
