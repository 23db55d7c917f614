/*
 * Builds a LabelLoader from a core module and a LabelRequestModule. The builder requires the core
 * module and supplies a default request module. get creates a new loader on each call, pairing a
 * request from the module with a queue and properties read from the core module.
 */
package app.label;

import core.CoreModule;
import dagger.internal.Preconditions;
import core.LoggerProvider;
import core.ServiceFProvider;

public final class LoaderProviderImpl implements LoaderProvider {

  private final CoreModule appComponent;

  private final LabelRequestModule requestModule;

  private final LoaderProviderImpl self = this;

  public static LoaderProviderBuilder builder() {
    return new LoaderProviderBuilder();
  }

  @Override
  public LabelLoader get() {
    // Each call makes a new loader and, through LabelRequestModule, a new request, so loaders
    // never share a request or its callback.
    return new LabelLoader(LoggerProvider.provide(appComponent), LabelRequestProvider.provideLabelRequest(requestModule), ServiceFProvider.provideServiceF(appComponent));
  }

  private LoaderProviderImpl(CoreModule appComponentParam, LabelRequestModule requestModuleParam) {
    this.appComponent = appComponentParam;
    this.requestModule = requestModuleParam;
  }


  public static final class LoaderProviderBuilder {
    private CoreModule appComponent;

    private LabelRequestModule requestModule;

    private LoaderProviderBuilder() {
    }

    public LoaderProviderBuilder setAppComponent(
        CoreModule appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public LoaderProviderBuilder setRequestModule(
        LabelRequestModule requestModule) {
      this.requestModule = Preconditions.checkNotNull(requestModule);
      return this;
    }

    public LoaderProvider build() {
      // Unlike the request module, the core module has no default, so build throws if it was never
      // set.
      Preconditions.checkBuilderRequirement(appComponent, CoreModule.class);
      if (requestModule == null) {
        this.requestModule = new LabelRequestModule();
      }
      return new LoaderProviderImpl(appComponent, requestModule);
    }
  }
}
