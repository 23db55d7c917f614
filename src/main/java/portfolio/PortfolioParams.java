/*
 * Keeps parameters in insertion order and joins them as key=value pairs separated by &. An empty
 * map gives an empty string.
 */
package portfolio;

import java.util.LinkedHashMap;
import java.util.Map;

/** Portfolio parameters sent with my-page requests, written as a query string. */
public class PortfolioParams {

    private final Map<String, String> params = new LinkedHashMap<>();

    public static PortfolioParams create() {
        return new PortfolioParams();
    }

    public String toQueryString() {
        StringBuilder builder = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // The & goes in only once a pair is already written, so a=1 and b=2 give a=1&b=2, with
            // no leading or trailing &.
            if (builder.length() > 0) builder.append('&');
            builder.append(entry.getKey()).append('=').append(entry.getValue());
        }
        return builder.toString();
    }
}
