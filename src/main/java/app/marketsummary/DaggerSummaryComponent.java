/*
 * The component object itself holds the view and the lifecycle owner that its builder verified.
 * Each get() builds a new SummaryPresenter for that view, with an adapter that
 * SummaryRxAdapterFactory creates for the lifecycle owner. The builder refuses null at each
 * setter, and build() fails until the app component, the view and the lifecycle owner have all
 * been set.
 */
package app.marketsummary;

import androidx.lifecycle.LifecycleOwner;
import app.base.AppComponent;
import dagger.internal.Preconditions;

/**
 * Builds the market summary presenter of one fragment.
 */
public final class DaggerSummaryComponent implements SummaryComponent {
    private final SummaryItemsListener viewable;
    private final LifecycleOwner lifecycleOwner;

    private DaggerSummaryComponent(SummaryItemsListener viewable, LifecycleOwner lifecycleOwner) {
        this.viewable = viewable;
        this.lifecycleOwner = lifecycleOwner;
    }

    public static SummaryComponent.Builder builder() {
        return new Builder();
    }

    @Override
    public SummaryPresenter get() {
        // The adapter is made for the lifecycle owner passed to the builder, and a new one is
        // created on every call.
        return new SummaryPresenter(viewable, new SummaryRxAdapterFactory().create(lifecycleOwner));
    }

    private static final class Builder implements SummaryComponent.Builder {
        private AppComponent appComponent;
        private SummaryItemsListener viewable;
        private LifecycleOwner lifecycleOwner;

        @Override
        public Builder applyTo(AppComponent component) {
            this.appComponent = Preconditions.checkNotNull(component);
            return this;
        }

        @Override
        public Builder setViewable(SummaryItemsListener viewable) {
            this.viewable = Preconditions.checkNotNull(viewable);
            return this;
        }

        @Override
        public Builder setLifecycleOwner(LifecycleOwner lifecycleOwner) {
            this.lifecycleOwner = Preconditions.checkNotNull(lifecycleOwner);
            return this;
        }

        @Override
        public SummaryComponent build() {
            // Each failing check throws IllegalStateException naming the missing type.
            Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
            Preconditions.checkBuilderRequirement(viewable, SummaryItemsListener.class);
            Preconditions.checkBuilderRequirement(lifecycleOwner, LifecycleOwner.class);
            return new DaggerSummaryComponent(viewable, lifecycleOwner);
        }
    }
}
