package app.label;

import core.CoreModule;
import core.PortalPropertiesProvider;
import core.RequestQueueProvider;
import sa.b_2;

public final class LoaderProviderImpl implements LoaderProvider {

  private final CoreModule appComponent;

  private final LabelRequestModule requestModule;

  private final LoaderProviderImpl self = this;

  public static LoaderProviderBuilder builder() {
    return new LoaderProviderBuilder();
  }

  @Override
  public LabelLoader get() {
    // Each call builds a new loader around a new request made by the module.
    return new LabelLoader(RequestQueueProvider.provide(appComponent), LabelRequestProvider.provideLabelRequest(requestModule), PortalPropertiesProvider.provide(appComponent));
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
      this.appComponent = b_2.b(appComponent);
      return this;
    }

    public LoaderProviderBuilder setRequestModule(
        LabelRequestModule requestModule) {
      this.requestModule = b_2.b(requestModule);
      return this;
    }

    public LoaderProvider build() {
      // Only the request module gets a default instance here; the core module has none.
      b_2.a(appComponent, CoreModule.class);
      if (requestModule == null) {
        this.requestModule = new LabelRequestModule();
      }
      return new LoaderProviderImpl(appComponent, requestModule);
    }
  }
}
