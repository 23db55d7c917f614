/*
 * Creates an unwired CloudTraderService; CloudTraderComponent fills in its dependencies.
 */
package app.broker;

public final class CloudTraderServiceFactory {
  public static CloudTraderService create() {
    return new CloudTraderService();
  }
}
