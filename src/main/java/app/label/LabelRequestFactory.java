/*
 * Creates bare LabelRequest instances with no dependencies bound yet.
 */
package app.label;


public final class LabelRequestFactory {

  public static LabelRequest create() {
    return new LabelRequest();
  }
}
