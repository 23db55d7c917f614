/*
 * Obtains the CloudTraderDefinitionRequest from DepthModule.getStream, throwing if it is null.
 */
package seldalix;

import app.broker.CloudTraderDefinitionRequest;

import dagger.internal.Preconditions;

public final class StreamFactory {
  public static CloudTraderDefinitionRequest provideStream(DepthModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.getStream());
  }
}
