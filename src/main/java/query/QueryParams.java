package query;

/**
 * Builds the elements of a trade request body: {@code param("type", "AuthMe")} gives
 * {@code <type>AuthMe</type>}. The value is written with {@code toString()} and XML-escaped; a
 * null value gives an empty element.
 */
public class QueryParams {

    public static String param(String name, Object value) {
        // Ampersands are replaced first, so the entities added for < and > are not escaped twice.
        // Quotes stay as they are, and the name is written as given.
        String text = value == null ? "" : value.toString()
                .replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
        return "<" + name + ">" + text + "</" + name + ">";
    }

    public static String pair(String name, Object value) {
        return param(name, value);
    }

    public static String xmlElement(String name, Object value) {
        return param(name, value);
    }

    public static String toXml(String name, Object value) {
        return param(name, value);
    }

    /**
     * Writes two elements back to back, e.g. <a>1</a><b>2</b>.
     */
    public static String twoParams(String name, Object value, String otherName, Object otherValue) {
        return param(name, value) + param(otherName, otherValue);
    }
}
