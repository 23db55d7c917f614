package app.init;

import core.CoreModule;
import core.LoggerProvider;
import core.ServiceBProvider;
import core.ServiceFProvider;
import core.ServiceIProvider;
import core.ServiceKProvider;

import dagger.internal.Preconditions;

/**
 * Wires AppInitializeHelper from the core module and a startup module.
 */
public final class KAppInitializeFactory implements AppInitializeHelper.Provider {
	private final KAppInitializeFactory self = this;
	private final CoreModule appComponent;
	private final AppModule appModule;

	/**
	 * Creates a new builder.
	 * 
	 * @return A builder object.
	 */
	public static Builder builder() {
		return new Builder();
	}

	/**
	 * A builder for the KAppInitializeFactory class.
	 */
	public static final class Builder {
		private CoreModule appComponent;
		private AppModule appModule;

		private Builder() {
		}

		/**
		 * Builds an instance of the KAppInitializeFactory class.
		 * This method will make everything wired together, and ready to use.
		 */
		public AppInitializeHelper.Provider build() {
			Preconditions.<CoreModule>checkBuilderRequirement(appComponent, CoreModule.class);
			// Both modules are required; build throws when either is missing.
			Preconditions.<AppModule>checkBuilderRequirement(appModule, AppModule.class);
			return new KAppInitializeFactory( appComponent,  appModule);
		}

		/**
		 * Sets the app module in the builder.
		 * 
		 * @param appModule the app module to use.
		 * @return This builder.
		 */
		public Builder appModule(AppModule appModule) {
			this.appModule = Preconditions.<AppModule>checkNotNull(appModule);
			return this;
		}

		/**
		 * Sets the core module in the builder.
		 * 
		 * @param appComponent the core module to use.
		 * @return This builder.
		 */
		public Builder appComponent(CoreModule appComponent) {
			this.appComponent = Preconditions.<CoreModule>checkNotNull(appComponent);
			return this;
		}
	}

	@Override
	public AppInitializeHelper get() {
		// Arguments are positional and must match the helper constructor. Each get creates new
		// helpers and requests from the module.
		return new AppInitializeHelper(ServiceBProvider.provide(appComponent), ServiceFProvider.provideServiceF(appComponent), ServiceKProvider.provide(appComponent), ServiceIProvider.provideServiceI(appComponent), LoggerProvider.provide(appComponent), SymbolStoreFactory.provide(appModule), LabelStoreFactory.provide(appModule), PageHelperFactory.provide(appModule), NotificationHelperFactory.provide(appModule), ConfigStoreFactory.provide(appModule), CallbackFactory.provide(appModule), PushModuleFactoryProvider.provide(appModule), ClockFactory.provide(appModule));
	}

	private KAppInitializeFactory(CoreModule appComponent, AppModule appModule) {
		this.appComponent = appComponent;
		this.appModule = appModule;
	}
}
