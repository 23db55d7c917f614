/*
 * Builds a MyPageHelper; PageComponent implements it from core services.
 */
package app.init;

public interface MyPageHelperProvider {
	MyPageHelper create();
}
