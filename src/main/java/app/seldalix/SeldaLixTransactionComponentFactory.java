/*
 * Hands out new transaction requests; SeldaLixTransactionComponent implements it with dependencies
 * already injected.
 */
package app.seldalix;

public interface SeldaLixTransactionComponentFactory {
    SeldaLixTransactionRequest create();
}
