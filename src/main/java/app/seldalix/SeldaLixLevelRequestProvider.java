/*
 * Creates a bare depth request; the level component injects its dependencies afterwards.
 */
package app.seldalix;

public final class SeldaLixLevelRequestProvider {
  public static SeldaLixLevelRequest create() {
    return new SeldaLixLevelRequest();
  }
}
