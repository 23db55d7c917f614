/*
 * Creates a bare CloudTraderDefinitionRequest with no dependencies set;
 * CloudTraderDefinitionComponent injects them afterwards.
 */
package app.broker;

public final class CloudTraderDefinitionRequestFactory {
  public static CloudTraderDefinitionRequest create() {
    return new CloudTraderDefinitionRequest();
  }
}
