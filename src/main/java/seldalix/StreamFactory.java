package seldalix;

import app.broker.CloudTraderDefinitionRequest;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class StreamFactory implements Factory<CloudTraderDefinitionRequest> {
  public static CloudTraderDefinitionRequest provideStream(DepthModule instance) {
    // Throws if the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.getStream());
  }
}
