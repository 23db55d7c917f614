/*
 * Obtains a LabelRequest from a LabelRequestModule and rejects a null result through Dagger's
 * provides check.
 */
package app.label;

import dagger.internal.Preconditions;

public final class LabelRequestProvider {

  public static LabelRequest provideLabelRequest(LabelRequestModule module) {
    return Preconditions.checkNotNullFromProvides(module.createRequest());
  }
}
