/*
 * Supplies LabelLoader instances through a single get method.
 */
package app.label;

public interface LoaderProvider {

  LabelLoader get();
}
