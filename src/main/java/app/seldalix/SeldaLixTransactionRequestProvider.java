/*
 * Creates a bare transaction request; the transaction component injects its dependencies
 * afterwards.
 */
package app.seldalix;

public final class SeldaLixTransactionRequestProvider {
  public static SeldaLixTransactionRequest create() {
    return new SeldaLixTransactionRequest();
  }
}
