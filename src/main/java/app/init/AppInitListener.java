/*
 * Outcomes that startup reports: start, stop, a message with link, a settings prompt, or a URL.
 */
package app.init;

public interface AppInitListener {

    void onStart();

    void onStop();

    void onUserInfo(String message, String link, String messageButtonLabel, String linkButtonLabel, boolean isContinue);

    void onSettings(String message, String buttonLabel, boolean isContinue);

    void onToken(String url);
}
