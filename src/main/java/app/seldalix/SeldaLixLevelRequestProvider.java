package app.seldalix;

import providers.InstanceFactory;

/**
 * Plain constructor access for the component, which injects dependencies afterwards.
 */
public final class SeldaLixLevelRequestProvider implements InstanceFactory {
  public static SeldaLixLevelRequest create() {
    return new SeldaLixLevelRequest();
  }
}
