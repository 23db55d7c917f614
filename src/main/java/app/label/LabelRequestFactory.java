package app.label;

import nb.a_2;

public final class LabelRequestFactory implements a_2 {

  /**
   * Returns a bare request; LabelComponentImpl injects its fields afterwards.
   */
  public static LabelRequest create() {
    return new LabelRequest();
  }
}
