/*
 * Supplies LabelRequest instances through a single get method.
 */
package app.label;

public interface LabelComponent {

  LabelRequest get();
}
