/*
 * Hands out new depth requests; SeldaLixLevelComponent implements it with dependencies already
 * injected.
 */
package app.seldalix;

public interface SeldaLixLevelComponentFactory {
    SeldaLixLevelRequest create();
}
