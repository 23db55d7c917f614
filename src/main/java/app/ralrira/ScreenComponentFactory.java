/*
 * The builder collects an AppComponent, a lifecycle owner, a RalriRaView and an optional symbol.
 * build() verifies the three required inputs and creates a component that holds a new
 * RalriRaRxAdapterFactory together with the view and symbol data. Each get() call builds a
 * RalriRaPresenter2 through RalriRaPresenter2Factory and wraps it, along with the view, in a
 * RalriRaPresenter3. No state is shared between presenters except the adapter factory instance
 * created for that build.
 */
package app.ralrira;

import androidx.lifecycle.LifecycleOwner;

import app.base.AppComponent;

import com.mirovel.android.core.configuration.model.Symbol;

import dagger.internal.Preconditions;

/**
 * Builds the symbol detail screen component, which wires a presenter to a RalriRaView.
 */
public final class ScreenComponentFactory {

    public static ScreenComponent.ScreenComponentBuilder builder() {
        return new ScreenComponentBuilder();
    }

    private static final class ScreenComponentImpl implements ScreenComponent {

        private final ScreenComponentImpl self = this;
        private final RalriRaRxAdapterFactory rxAdapterFactory;
        private final LifecycleOwner lifecycleOwner;
        private final RalriRaView ralriRaView;
        private final Symbol symbol;
        private final String symbolCode;

        private ScreenComponentImpl(RalriRaRxAdapterFactory rxAdapterFactoryParam, AppComponent appComponentParam, LifecycleOwner lifecycleOwnerParam, RalriRaView ralriRaViewParam, Symbol symbolParam, String symbolCodeParam) {
            this.rxAdapterFactory = rxAdapterFactoryParam;
            this.symbol = symbolParam;
            this.symbolCode = symbolCodeParam;
            this.lifecycleOwner = lifecycleOwnerParam;
            this.ralriRaView = ralriRaViewParam;
        }

        /**
         * A new presenter is made on each call, so every get() returns a new
         * RalriRaPresenter3 with its own inner presenter.
         */
        private RalriRaPresenter2 createPresenter() {
            return RalriRaPresenter2Factory.create(rxAdapterFactory, symbol, symbolCode, lifecycleOwner);
        }

        @Override
        public RalriRaPresenter3 get() {
            // RalriRaPresenter3 gets only the inner presenter and the view; the symbol data
            // reaches it only through RalriRaPresenter2.
            return new RalriRaPresenter3(createPresenter(), ralriRaView);
        }
    }

    private static final class ScreenComponentBuilder implements ScreenComponent.ScreenComponentBuilder {
        private AppComponent appComponent;
        private LifecycleOwner lifecycleOwner;
        private RalriRaView ralriRaView;
        private Symbol symbol;
        private String symbolCode;

        private ScreenComponentBuilder() {
        }

        @Override
        public ScreenComponentBuilder applyTo(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        @Override
        public ScreenComponent build() {
            // Each missing required input makes build throw IllegalStateException; the symbol is
            // optional and may stay null.
            Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
            Preconditions.checkBuilderRequirement(lifecycleOwner, LifecycleOwner.class);
            Preconditions.checkBuilderRequirement(ralriRaView, RalriRaView.class);
            // A fresh adapter factory is created per build, so separate builds never share one.
            return new ScreenComponentImpl(new RalriRaRxAdapterFactory(), appComponent, lifecycleOwner, ralriRaView, symbol, symbolCode);
        }

        @Override
        public ScreenComponentBuilder setLifecycleOwner(LifecycleOwner lifecycleOwner) {
            // Null arguments throw NullPointerException here rather than later at build.
            this.lifecycleOwner = Preconditions.checkNotNull(lifecycleOwner);
            return this;
        }

        @Override
        public ScreenComponentBuilder setSymbol(Symbol symbol) {
            // Null is accepted and not rejected by build either.
            this.symbol = symbol;
            return this;
        }

        @Override
        public ScreenComponentBuilder setViewable(RalriRaView viewable) {
            this.ralriRaView = Preconditions.checkNotNull(viewable);
            return this;
        }
    }
}
