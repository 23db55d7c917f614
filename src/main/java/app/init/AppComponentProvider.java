/*
 * Supplies an AppState; MainComponent implements it from the core module.
 */
package app.init;

public interface AppComponentProvider {
	AppState get();
}
