package xml;

/** A trade response that is not well-formed XML or lacks a value the reader asked for. */
public class XmlParseException extends Exception {

    /**
     * A checked exception, so callers of the throwing getters must catch or declare it.
     */
    public XmlParseException(String message) {
        super(message);
    }

    public XmlParseException(String message, Throwable cause) {
        super(message, cause);
    }
}
