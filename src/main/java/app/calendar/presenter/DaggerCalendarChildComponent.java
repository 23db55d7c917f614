/*
 * Builds a CalendarChildComponent from a view and a calendar entity. The builder collects its
 * inputs with null checks, and build() verifies that all three were set. Each get() call then
 * creates a new CalendarChildPresenter wired to that view, the entity and an adapter made for the
 * entity.
 */
package app.calendar.presenter;

import app.base.AppComponent;
import com.mirovel.android.core.modulesportal.calendar.model.CalendarEntity;
import dagger.internal.Preconditions;

public final class DaggerCalendarChildComponent {

    public static CalendarChildComponent.Builder builder() {
        return new Builder();
    }

    private static final class ComponentImpl implements CalendarChildComponent {
        private final CalendarChildView viewable;
        private final CalendarEntity entity;

        private ComponentImpl(CalendarChildView viewable, CalendarEntity entity) {
            this.viewable = viewable;
            this.entity = entity;
        }

        @Override
        public CalendarChildPresenter get() {
            // A new presenter and a new adapter are made per call, so two get() calls on one
            // component give presenters that share the view and entity but not the adapter.
            return new CalendarChildPresenter(viewable, new CalendarChildAdapterFactory().createAdapter(entity), entity);
        }
    }

    private static final class Builder implements CalendarChildComponent.Builder {
        private AppComponent appComponent;
        private CalendarChildView viewable;
        private CalendarEntity entity;

        @Override
        public Builder applyTo(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        @Override
        public Builder setViewable(CalendarChildView viewable) {
            this.viewable = Preconditions.checkNotNull(viewable);
            return this;
        }

        @Override
        public Builder setEntity(CalendarEntity entity) {
            this.entity = Preconditions.checkNotNull(entity);
            return this;
        }

        @Override
        public CalendarChildComponent build() {
            // Each setter already rejects null, so these checks only catch a setter that was never
            // called; a missing one throws IllegalStateException naming the class.
            Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
            Preconditions.checkBuilderRequirement(viewable, CalendarChildView.class);
            Preconditions.checkBuilderRequirement(entity, CalendarEntity.class);
            return new ComponentImpl(viewable, entity);
        }
    }
}
