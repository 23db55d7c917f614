package app.init;

import core.CoreModule;
import core.ServiceGProvider;
import core.ServiceKProvider;

import dagger.internal.Preconditions;

/**
 * Component that wires a MyPageHelper from the core module.
 */
public final class PageComponent implements MyPageHelperProvider {
	private final PageComponent self = this;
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
	 * A builder for the PageComponent class.
	 */
	public static final class Builder {
		private CoreModule coreModule;

		private Builder() {
		}

		/**
		 * Builds an instance of the PageComponent class.
		 * This method will make everything wired together, and ready to use.
		 */
		public MyPageHelperProvider build() {
			// Fails at build time when no core module was set.
			Preconditions.<CoreModule>checkBuilderRequirement(coreModule, CoreModule.class);
			return new PageComponent(coreModule);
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
	public MyPageHelper create() {
		// A new helper is built on every create call.
		return new MyPageHelper(ServiceKProvider.provide(appComponent), ServiceGProvider.provide(appComponent));
	}

	private PageComponent(CoreModule coreModule) {
		this.appComponent = coreModule;
	}
}
