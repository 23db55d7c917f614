/*
 * Builds a MyPageSelector for a selection view. The public builder takes the view and the app
 * component. build() checks both and adds a new MyPageSelectModule. Each get() makes a new
 * selector from the view, a my-page interactor over the portal settings, and a preferences helper
 * over the app context.
 */
package app.symbols;

import app.base.AppComponent;
import dagger.internal.Preconditions;

/**
 * Builds the my-page selector of a selection view from MyPageSelectModule and the app component.
 */
public final class DailyOrderComponentFactory {

    public static Builder builder() {
        return new Builder();
    }

    private static final class ComponentImpl implements MyPageSelectComponent {
        private final MyPageSelectModule module;
        private final AppComponent appComponent;
        private final MyPageSelectView fragment;

        private ComponentImpl(MyPageSelectModule module, AppComponent appComponent, MyPageSelectView fragment) {
            this.module = module;
            this.appComponent = appComponent;
            this.fragment = fragment;
        }

        @Override
        public MyPageSelector get() {
            // Portal settings and context are read from the app component on each get(), not when
            // the component is built.
            return new MyPageSelector(fragment, module.provideMultiMyPageInteractor(appComponent.getPortalSettings()),
                    module.provideUserPreferencesHelper(appComponent.getContext()));
        }
    }

    public static final class Builder {
        private AppComponent appComponent;
        private MyPageSelectView fragment;

        private Builder() {
        }

        public Builder fragment(MyPageSelectView fragment) {
            this.fragment = Preconditions.checkNotNull(fragment);
            return this;
        }

        public Builder appComponent(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        public MyPageSelectComponent build() {
            // Throws if either value was never set; the app component is checked first.
            Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
            Preconditions.checkBuilderRequirement(fragment, MyPageSelectView.class);
            return new ComponentImpl(new MyPageSelectModule(), appComponent, fragment);
        }
    }
}
