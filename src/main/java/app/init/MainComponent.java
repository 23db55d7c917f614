package app.init;

import core.ConfigProvider;
import core.CoreModule;
import core.DeviceProfileProvider;
import core.DeviceStoreProvider;
import core.ServiceBProvider;
import core.ServiceFProvider;
import core.ServiceGProvider;
import core.ServiceHProvider;
import core.ServiceIProvider;
import core.ServiceJProvider;
import core.ServiceKProvider;
import core.UrlModeProvider;

import dagger.internal.Preconditions;

/**
 * Component that wires an AppState from the core module; each get builds a new AppState.
 */
public final class MainComponent implements AppComponentProvider {
	private final MainComponent self = this;
	private final CoreModule appComponent;

	/**
	 * Creates a new builder.
	 * 
	 * @return A builder object.
	 */
	public static Builder builder() {
		return new Builder();
	}

	/**
	 * A builder for the MainComponent class.
	 */
	public static final class Builder {
		private CoreModule coreModule;

		private Builder() {
		}

		/**
		 * Builds an instance of the MainComponent class.
		 * This method will make everything wired together, and ready to use.
		 */
		public AppComponentProvider build() {
			// Fails at build time when no core module was set, rather than on first use.
			Preconditions.<CoreModule>checkBuilderRequirement(coreModule, CoreModule.class);
			return new MainComponent(coreModule);
		}

		/**
		 * Sets the core module in the builder.
		 * 
		 * @param coreModule the core module to use.
		 * @return This builder.
		 */
		public Builder coreModule(CoreModule coreModule) {
			this.coreModule = Preconditions.<CoreModule>checkNotNull(coreModule);
			return this;
		}
	}

	@Override
	public AppState get() {
		// Argument order must match the AppState constructor, which takes its values by position.
		return new AppState(ServiceFProvider.provideServiceF(appComponent), ServiceBProvider.provide(appComponent), ServiceHProvider.provide(appComponent), ServiceIProvider.provideServiceI(appComponent), ServiceJProvider.provideServiceJ(appComponent), ServiceKProvider.provide(appComponent), DeviceProfileProvider.provide(appComponent), DeviceStoreProvider.provide(appComponent), ServiceGProvider.provide(appComponent), UrlModeProvider.provide(appComponent), ConfigProvider.provide(appComponent), appComponent.isDebuggable(), appComponent.isInitialized());
	}

	private MainComponent(CoreModule coreModule) {
		this.appComponent = coreModule;
	}
}
