/*
 * Describes one selectable server option and derives two things from it: a priority for ordering
 * and a bold HTML label for display.
 */
package app.config.urlmode;

import android.text.Html;

import com.mirovel.android.core.configuration.model.UrlMode;

public class ServerEntry {
    private UrlMode environment;
    private String type;
    private String key;
    private String value;
    private String label;

    public ServerEntry(UrlMode environment, String type, String key, String value, String label) {
        this.environment = environment;
        this.type = type;
        this.key = key;
        this.value = value;
        this.label = label;
    }

    /**
     * Entries whose type is exactly "Server" (case-sensitive) rank above all others: PROD, TEST
     * and DEV servers get 100, 95 and 90, and other types get 85, 80 and 75. Example: TEST with
     * type "Backup" fails the first three checks and returns 80.
     */
    public int getPriority() {
        //prod_server : 100
        if (environment == UrlMode.PROD && "Server".equals(type)) {
            return 100;
        }
        //test_server : 95
        if (environment == UrlMode.TEST && "Server".equals(type)) {
            return 95;
        }

        //dev_server : 90
        if (environment == UrlMode.DEV && "Server".equals(type)) {
            return 90;
        }

        //prod_backup : 85
        if (environment == UrlMode.PROD) {
            return 85;
        }

        //test_backup : 80
        if (environment == UrlMode.TEST) {
            return 80;
        }

        //dev_backup : 75
        if (environment == UrlMode.DEV) {
            return 75;
        }


        // A null environment, or any value other than PROD, TEST or DEV, gets the lowest priority.
        return 0;
    }

    public String getLabel() {
        return label;
    }

    public String getValue() {
        return value;
    }

    public CharSequence toHtmlLabel() {
        // The value "Default" shows only a bold DEFAULT tag. Otherwise environment must be
        // non-null, because its name() is rendered in bold.
        if ("Default".equals(value)) {
            return Html.fromHtml("<b>DEFAULT</b>");
        } else {
            return Html.fromHtml("<b>" + environment.name() + "</b> (<i>" + type + "</i>): " + value);
        }
    }
}
