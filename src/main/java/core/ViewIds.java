/*
 * Holds the resource ids of the URL mode selection screen's buttons as int constants, so callers
 * take them from one place. The class holds only constants, and its private constructor stops
 * anyone from creating an instance.
 */
package core;

import com.mirovel.android.phillipcapital.R;

/** View ids of the URL mode selection screen. */
public final class ViewIds {
    public static final int mode = R.id.urlModeSelection_button_mode;
    public static final int settingsUrl = R.id.urlModeSelection_button_settingsUrl;
    public static final int dataUrl = R.id.urlModeSelection_button_dataUrl;
    public static final int tradeUrl = R.id.urlModeSelection_button_tradeUrl;
    public static final int traderId = R.id.urlModeSelection_button_traderId;
    public static final int traderWebLogin = R.id.urlModeSelection_button_traderWebLogin;
    public static final int sslVerify = R.id.urlModeSelection_button_sslVerify;
    public static final int apply = R.id.urlModeSelection_button_apply;
    public static final int close = R.id.urlModeSelection_button_close;
    public static final int reset = R.id.urlModeSelection_button_reset;

    private ViewIds() {
    }
}
