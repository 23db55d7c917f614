package app.checkstatus;

import app.config.AdPreferences;

/**
 * Creates a bare request whose dependencies are still uninjected.
 */
public final class CheckStatusRequestFactory implements nb.a_2 {

    public static CheckStatusRequest create(AdPreferences settings) {
        return new CheckStatusRequest(settings);
    }
}
