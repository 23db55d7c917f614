/*
 * Constructs a bare CheckStatusRequest around the given settings; its dependencies are injected
 * afterwards.
 */
package app.checkstatus;

import app.config.AdPreferences;

public final class CheckStatusRequestFactory {

    public static CheckStatusRequest create(AdPreferences settings) {
        return new CheckStatusRequest(settings);
    }
}
