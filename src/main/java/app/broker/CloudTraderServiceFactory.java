package app.broker;

import inject.Provider;

public final class CloudTraderServiceFactory implements Provider {
  /**
   * Returns a bare instance; the component injects its dependencies afterwards.
   */
  public static CloudTraderService create() {
    return new CloudTraderService();
  }
}
