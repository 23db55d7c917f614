package app.label;

import nb.a_2;
import sa.b_2;

public final class LabelRequestProvider implements a_2 {

  /**
   * Creation is delegated to the module, so swapping the module changes the request.
   */
  public static LabelRequest provideLabelRequest(LabelRequestModule module) {
    return b_2.d(module.createRequest());
  }
}
