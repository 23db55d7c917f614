package app.init;

import core.CoreModule;
import core.LoggerProvider;
import core.ServiceKProvider;

import dagger.internal.Preconditions;

/**
 * Component that builds NotificationHelper from the core module and a push module.
 */
public final class NotificationComponent implements NotificationHelper.Provider {
	private final NotificationComponent self = this;
	private final CoreModule appComponent;
	private final PushModule pushModule;

	/**
	 * Creates a new builder.
	 * 
	 * @return A builder object.
	 */
	public static Builder builder() {
		return new Builder();
	}

	/**
	 * A builder for the NotificationComponent class.
	 */
	public static final class Builder {
		private CoreModule coreModule;
		private PushModule pushModule;

		private Builder() {
		}

		/**
		 * Builds an instance of the NotificationComponent class.
		 * This method will make everything wired together, and ready to use.
		 */
		public NotificationHelper.Provider build() {
			Preconditions.<CoreModule>checkBuilderRequirement(coreModule, CoreModule.class);
			// Push module is optional; a default one is made when none was given.
			if (pushModule == null) {
				this.pushModule = new PushModule();
			}
			return new NotificationComponent( coreModule,  pushModule);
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

		/**
		 * Sets the push module in the builder.
		 * 
		 * @param pushModule the push module to use.
		 * @return This builder.
		 */
		public Builder pushModule(PushModule pushModule) {
			this.pushModule = Preconditions.<PushModule>checkNotNull(pushModule);
			return this;
		}
	}

	@Override
	public NotificationHelper get() {
		// The helper registers itself as listener on the push client in its constructor.
		return new NotificationHelper(ServiceKProvider.provide(appComponent), LoggerProvider.provide(appComponent), PushModuleFactory.provide(pushModule));
	}

	private NotificationComponent(CoreModule coreModule, PushModule pushModule) {
		this.appComponent = coreModule;
		this.pushModule = pushModule;
	}
}
