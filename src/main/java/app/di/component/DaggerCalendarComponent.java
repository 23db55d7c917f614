/*
 * Checks that both a calendar view and the app component are set, then passes them to
 * ComponentModule's builder and returns what it builds as the presenter provider. A setter given
 * null throws at once, while a setter never called makes build() throw IllegalStateException.
 */
package app.di.component;

import app.base.AppComponent;
import dagger.internal.Preconditions;

public final class DaggerCalendarComponent {

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private AppComponent appComponent;
        private CalendarView fragment;

        private Builder() {
        }

        public Builder fragment(CalendarView fragment) {
            this.fragment = Preconditions.checkNotNull(fragment);
            return this;
        }

        public Builder appComponent(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        public CalendarPresenterProvider build() {
            Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
            Preconditions.checkBuilderRequirement(fragment, CalendarView.class);
            return ComponentModule.newBuilder().withView(fragment).applyTo(appComponent).build();
        }
    }
}
