/*
 * Assembles the calendar feature by hand. newBuilder returns a builder that needs both an
 * AppComponent and a CalendarView before build, and build then makes a fresh
 * CalendarRxAdapterFactory for the component. The component keeps the view and the factory, and
 * each get call builds a new CalendarPresenter from them.
 */
package app.di.component;

import app.base.AppComponent;
import dagger.internal.Preconditions;

public final class ComponentModule {

    public static CalendarComponent.Builder newBuilder() {
        return new Builder();
    }

    private static final class CalendarComponentImpl implements CalendarComponent {

        private final CalendarComponentImpl calendarComponentImpl = this;
        private final CalendarView view;
        private final CalendarRxAdapterFactory adapterFactory;

        @Override
        public CalendarPresenter get() {
            // Each call produces a new presenter and obtains its adapter from the stored factory
            // through ServiceModule.
            return new CalendarPresenter(view, ServiceModule.provideService(adapterFactory));
        }

        private CalendarComponentImpl(CalendarRxAdapterFactory adapterFactory, AppComponent repository, CalendarView view) {
            this.view = view;
            this.adapterFactory = adapterFactory;
        }
    }

    private static final class Builder implements CalendarComponent.Builder {

        private AppComponent repository;
        private CalendarView view;

        @Override
        public Builder applyTo(AppComponent repository) {
            this.repository = Preconditions.checkNotNull(repository);
            return this;
        }

        @Override
        public CalendarComponent build() {
            // build throws if applyTo or withView was never called; the setters already reject
            // null arguments.
            Preconditions.checkBuilderRequirement(repository, AppComponent.class);
            Preconditions.checkBuilderRequirement(view, CalendarView.class);
            return new CalendarComponentImpl(new CalendarRxAdapterFactory(), repository, view);
        }

        @Override
        public Builder withView(CalendarView view) {
            this.view = Preconditions.checkNotNull(view);
            return this;
        }
    }
}
