/*
 * Assembles a SplashPresenter for a splash view. The Builder collects the view and the app
 * component, and build() checks that both are set. It then wraps them in a provider whose get()
 * makes the presenter. The presenter's other four inputs (app properties, storage manager, user
 * property and string resolver) are read from the app component on each get() call.
 */
package splash;

import app.base.AppComponent;
import app.splash.SplashPresenter;
import app.splash.SplashPresenterProvider;
import app.splash.SplashView;
import dagger.internal.Preconditions;

public final class SplashComponent {

    /**
     * Returns a builder; build() fails unless the activity and appComponent have been set.
     */
    public static Builder builder() {
        return new Builder();
    }

    private static final class ComponentImpl implements SplashPresenterProvider {
        private final AppComponent appComponent;
        private final SplashView activity;

        private ComponentImpl(AppComponent appComponent, SplashView activity) {
            this.appComponent = appComponent;
            this.activity = activity;
        }

        @Override
        public SplashPresenter get() {
            return new SplashPresenter(activity, appComponent.getAppProperties(), appComponent.getStorageManager(),
                    appComponent.getUserProperty(), appComponent.getStringResolver());
        }
    }

    public static final class Builder {
        private AppComponent appComponent;
        private SplashView activity;

        private Builder() {
        }

        public Builder activity(SplashView activity) {
            // A null view is refused here with an exception, before build(); calling again
            // replaces the earlier value.
            this.activity = Preconditions.checkNotNull(activity);
            return this;
        }

        public Builder appComponent(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        public SplashPresenterProvider build() {
            Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
            Preconditions.checkBuilderRequirement(activity, SplashView.class);
            return new ComponentImpl(appComponent, activity);
        }
    }
}
