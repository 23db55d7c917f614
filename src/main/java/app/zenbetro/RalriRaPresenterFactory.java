/*
 * Assembles a RalriRaPresenter from a RalriRaBase module and a CoreModule. The private provide
 * methods keep nothing, so each get call asks the static factories and providers again for the
 * data presenter, its request host, the chart presenter and the services.
 */
package app.zenbetro;

import app.valvavel.RalriRaRequestHost;
import com.mirovel.android.core.configuration.model.Symbol;
import core.CoreModule;
import core.HandlerProvider;
import core.LoggerProvider;
import dagger.internal.Preconditions;
import core.ServiceFProvider;
import core.ServiceGProvider;
import core.ServiceKProvider;

/**
 * Builds a RalriRaPresenter graph from a CoreModule and a RalriRaBase.
 */
public final class RalriRaPresenterFactory implements RalriRaPresenterProvider {
	private final RalriRaBase module;

	private final CoreModule context;

	private final RalriRaPresenterFactory self = this;

	private RalriRaPresenterFactory(
			CoreModule contextParam, RalriRaBase moduleParam) {

		module = moduleParam;
		context = contextParam;


	}

	public static RalriRaPresenterFactoryBuilder builder() {
		return new RalriRaPresenterFactoryBuilder();
	}

	/**
	 * Called again by each provider, so one get() requests the symbol several times; they share
	 * one instance only if RalriRaSymbolFactory returns the same object.
	 */
	private Symbol provideSymbol() {
		// Counting the calls, one get asks for the symbol four times: once directly, once each in
		// provideSymbolDataPresenter and provideDataSource, and once in provideChartPresenter.
		return RalriRaSymbolFactory.provideSymbol(
				module, ServiceGProvider.provide(context));
	}

	private RalriRaRequestHost provideDataSource() {
		return RalriRaDataFactory.provideSymbolData(
				module, provideSymbol());
	}

	private ChartPresenter provideChartPresenter() {
		// Whatever view these arguments give the chart presenter, RalriRaPresenter's constructor
		// replaces it through setView.
		return RalriRaModelFactory.provideModel(
				module,
				provideSymbol(),
				module.getDetailListener(),
				LoggerProvider.provide(context),
				RalriRaRepositoryFactory.provideRepository(
						module),
				RalriRaSettingsFactory.provideSettings(
						module),
				HandlerProvider.provide(context));
	}

	private SymbolDataPresenter provideSymbolDataPresenter() {
		return RalriRaViewFactory.provideView(
				module,
				RalriRaOwnerFactory.provideOwner(module),
				provideSymbol(),
				module.getStream(),
				LoggerProvider.provide(context),
				provideDataSource(),
				RalriRaInfoFactory.provideInfo(
						module),
				HandlerProvider.provide(context));
	}

	@Override
	public RalriRaPresenter get() {
		// Java evaluates these arguments left to right, so the data presenter is built before the
		// chart presenter.
		return new RalriRaPresenter(
				provideSymbol(),
				RalriRaStateFactory.provideState(
						module),
				RalriRaCallbackFactory.provideCallback(
						module),
				ServiceKProvider.provide(context),
				ServiceFProvider.provideServiceF(context),
				provideSymbolDataPresenter(),
				provideChartPresenter());
	}

	/**
	 * A builder for the {@link RalriRaPresenterFactory}.
	 */
	public static final class RalriRaPresenterFactoryBuilder {
		private CoreModule context;
		private RalriRaBase module;

		private RalriRaPresenterFactoryBuilder() {
		}

		/**
		 * Fails with IllegalStateException if either the context or the module was never set.
		 */
		public RalriRaPresenterProvider build() {
			Preconditions.checkBuilderRequirement(
					context, CoreModule.class);
			Preconditions.checkBuilderRequirement(
					module, RalriRaBase.class);
			return new RalriRaPresenterFactory(
					context, module);
		}

		public RalriRaPresenterFactoryBuilder setContext(CoreModule context) {
			this.context = Preconditions.checkNotNull(context);
			return this;
		}

		public RalriRaPresenterFactoryBuilder setModule(RalriRaBase module) {
			this.module = Preconditions.checkNotNull(module);
			return this;
		}
	}
}
