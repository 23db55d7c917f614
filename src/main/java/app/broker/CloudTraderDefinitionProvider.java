/*
 * Supplies ready-to-use CloudTraderDefinitionRequest objects; CloudTraderDefinitionComponent
 * implements it.
 */
package app.broker;

public interface CloudTraderDefinitionProvider {
    CloudTraderDefinitionRequest get();
}
