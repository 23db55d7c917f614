package app.seldalix;

import providers.InstanceFactory;

/**
 * Plain constructor access for the component, which injects dependencies afterwards.
 */
public final class SeldaLixTransactionRequestProvider implements InstanceFactory {
  public static SeldaLixTransactionRequest create() {
    return new SeldaLixTransactionRequest();
  }
}
