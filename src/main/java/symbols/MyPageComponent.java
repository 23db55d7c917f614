/*
 * The Builder takes the list callback and the app component, and build() checks that both are set.
 * It wraps them, with a new MyPageEditModule, in a MyPageCreateComponent. Its get() asks the
 * module for a multi-my-page interactor over the app component's portal settings. It passes that
 * interactor, with the callback, to a new MyPageCreatePresenter.
 */
package symbols;

import app.base.AppComponent;
import app.symbols.MyPageCreateComponent;
import app.symbols.MyPageCreatePresenter;
import app.symbols.MyPageEditModule;
import app.symbols.MyPageListCallback;
import dagger.internal.Preconditions;

/**
 * Builds the presenter that creates, orders and saves the my-page lists of one screen.
 */
public final class MyPageComponent {

    public static Builder builder() {
        return new Builder();
    }

    private static final class ComponentImpl implements MyPageCreateComponent {
        private final MyPageEditModule module;
        private final AppComponent appComponent;
        private final MyPageListCallback activity;

        private ComponentImpl(MyPageEditModule module, AppComponent appComponent, MyPageListCallback activity) {
            this.module = module;
            this.appComponent = appComponent;
            this.activity = activity;
        }

        @Override
        public MyPageCreatePresenter get() {
            // Each call makes a fresh interactor and presenter, while the module is the one held
            // by this component.
            return new MyPageCreatePresenter(activity, module.provideMultiMyPageInteractor(appComponent.getPortalSettings()));
        }
    }

    public static final class Builder {
        private AppComponent appComponent;
        private MyPageListCallback activity;

        private Builder() {
        }

        public Builder activity(MyPageListCallback activity) {
            // A null callback throws here rather than at build(); a later call replaces the stored
            // one.
            this.activity = Preconditions.checkNotNull(activity);
            return this;
        }

        public Builder appComponent(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        public MyPageCreateComponent build() {
            Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
            Preconditions.checkBuilderRequirement(activity, MyPageListCallback.class);
            // The module is created here rather than supplied by the caller, so each built
            // component has its own.
            return new ComponentImpl(new MyPageEditModule(), appComponent, activity);
        }
    }
}
