/*
 * Obtains a SeldaLixRequestParser from DepthModule.createDepthModel with the given portal
 * properties, throwing if the result is null.
 */
package seldalix;

import app.config.PortalProperties;

import com.mirovel.android.core.modulesportal.seldalix.model.SeldaLixRequestParser;

import dagger.internal.Preconditions;

public final class DepthModelFactory {
  public static SeldaLixRequestParser provideDepthModel(DepthModule instance,
      PortalProperties portalProperties) {
    return Preconditions.checkNotNullFromProvides(instance.createDepthModel(portalProperties));
  }
}
