/*
 * Builds ChartPresenter instances from a ChartModule and a CoreModule. The builder needs both to
 * be set before build. Each get call creates a new presenter with the symbol and view from the
 * module, the request queue from LoggerProvider, and the settings and request host from the two
 * factories.
 */
package app.zenbetro;

import core.CoreModule;
import core.LoggerProvider;
import dagger.internal.Preconditions;

public final class ChartPresenterFactoryImpl implements ChartPresenter.ChartPresenterFactory {
	private final ChartModule module;

	private final CoreModule context;

	private final ChartPresenterFactoryImpl self = this;

	private ChartPresenterFactoryImpl(
			ChartModule moduleParam,
			CoreModule contextParam) {

		module = moduleParam;
		context = contextParam;


	}

	public static ChartPresenterFactoryBuilder builder() {
		return new ChartPresenterFactoryBuilder();
	}

	@Override
	public ChartPresenter get() {
		return new ChartPresenter(
				module.getSymbol(),
				module.getView(),
				LoggerProvider.provide(context),
				ChartDataSourceFactory.provideDataSource(
						module),
				ChartSettingsFactory.provideChartSettings(
						module));
	}

	/**
	 * A builder for the {@link ChartPresenterFactoryImpl}.
	 */
	public static final class ChartPresenterFactoryBuilder {
		private ChartModule module;
		private CoreModule context;

		private ChartPresenterFactoryBuilder() {
		}

		/**
		 * checkBuilderRequirement throws IllegalStateException if either setter was skipped. The
		 * setters themselves reject null with NullPointerException.
		 */
		public ChartPresenter.ChartPresenterFactory build() {
			Preconditions.checkBuilderRequirement(
					module, ChartModule.class);
			Preconditions.checkBuilderRequirement(
					context, CoreModule.class);
			return new ChartPresenterFactoryImpl(
					module, context);
		}

		public ChartPresenterFactoryBuilder setContext(CoreModule context) {
			this.context = Preconditions.checkNotNull(context);
			return this;
		}

		public ChartPresenterFactoryBuilder setModule(ChartModule module) {
			this.module = Preconditions.checkNotNull(module);
			return this;
		}
	}
}
