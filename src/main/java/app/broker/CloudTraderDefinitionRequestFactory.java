package app.broker;

import inject.Provider;

public final class CloudTraderDefinitionRequestFactory implements Provider {
  /**
   * Returns a bare instance; the component injects its dependencies afterwards.
   */
  public static CloudTraderDefinitionRequest create() {
    return new CloudTraderDefinitionRequest();
  }
}
