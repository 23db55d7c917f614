/*
 * Produces wired LabelRequest instances by delegating to LabelRequest.create.
 */
package app.label;

public class LabelRequestModule {

  public LabelRequest createRequest() {
    return LabelRequest.create();
  }
}
