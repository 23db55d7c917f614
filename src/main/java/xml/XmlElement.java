/*
 * Wraps one DOM element parsed from a string and reads values from its direct child elements by
 * tag name. parse() builds the DOM and picks the wrapped element. Every getter goes through
 * find(), which scans only immediate children and takes the first match, so deeper descendants and
 * later duplicates are never read. getList() collects the matching grandchildren under one named
 * child. The single-argument getters throw XmlParseException, while the overloads with a fallback
 * return it for a missing child and for unparsable numbers alike.
 */
package xml;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

/**
 * Read view of one element of a trade response. Values are the text of child elements
 * ({@code <FXTrade><MSG>SUCCESS</MSG>...</FXTrade>}); the getters without a default throw
 * {@link XmlParseException} when the child is missing or not a number, the ones with a default
 * return it instead.
 */
public class XmlElement {

    private final Element element;

    private XmlElement(Element element) {
        this.element = element;
    }

    /** Parses the text and returns its first element named root (the document element included). */
    public static XmlElement parse(String xml, String root) throws XmlParseException {
        Node node;
        try {
            // The factory is left at its defaults, which are not namespace-aware, so root is
            // matched against the tag name as written, prefix included; item(0) is null when
            // nothing matches.
            node = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(new InputSource(new StringReader(xml)))
                    .getElementsByTagName(root).item(0);
        } catch (Exception e) {
            throw new XmlParseException("Invalid XML", e);
        }
        if (node == null) {
            throw new XmlParseException("No " + root + " element");
        }
        return new XmlElement((Element) node);
    }

    private Element find(String name) {
        // Text, comment and other non-element nodes are skipped. With two children of the same
        // name the first wins, and null means there is none.
        for (Node child = element.getFirstChild(); child != null; child = child.getNextSibling()) {
            if (child instanceof Element && name.equals(child.getNodeName())) {
                return (Element) child;
            }
        }
        return null;
    }

    public boolean has(String name) {
        return find(name) != null;
    }

    public XmlElement getChild(String name) throws XmlParseException {
        Element child = find(name);
        if (child == null) {
            throw new XmlParseException("No " + name + " element");
        }
        return new XmlElement(child);
    }

    /** Names of the child elements, in document order. */
    public List<String> keys() {
        // A name that repeats is listed once, at the position where it first occurs.
        List<String> names = new ArrayList<>();
        for (Node child = element.getFirstChild(); child != null; child = child.getNextSibling()) {
            if (child instanceof Element && !names.contains(child.getNodeName())) {
                names.add(child.getNodeName());
            }
        }
        return names;
    }

    public List<String> getChildNames() {
        return keys();
    }

    /** The items named item inside the child list, or null when there is no such child. */
    public XmlElementList getList(String list, String item) {
        Element parent = find(list);
        if (parent == null) {
            return null;
        }
        // An existing list child with no matching items gives an empty list, while a missing one
        // gives null, so callers can tell the two apart.
        XmlElementList items = new XmlElementList();
        for (Node child = parent.getFirstChild(); child != null; child = child.getNextSibling()) {
            if (child instanceof Element && item.equals(child.getNodeName())) {
                items.add(new XmlElement((Element) child));
            }
        }
        return items;
    }

    public XmlElementList getArray(String list, String item) {
        return getList(list, item);
    }

    public XmlElementList optArray(String list, String item) {
        return getList(list, item);
    }

    public String getString(String name) throws XmlParseException {
        Element child = find(name);
        if (child == null) {
            throw new XmlParseException("No " + name + " element");
        }
        // getTextContent joins the text of all descendants, so a child that holds further elements
        // returns their text run together, untrimmed.
        return child.getTextContent();
    }

    public String getString(String name, String fallback) {
        Element child = find(name);
        return child == null ? fallback : child.getTextContent();
    }

    public String optString(String name, String fallback) {
        return getString(name, fallback);
    }

    public double getDouble(String name) throws XmlParseException {
        String value = getString(name);
        try {
            return Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            throw new XmlParseException(name + " is not a number: " + value, e);
        }
    }

    public double getDouble(String name, double fallback) {
        try {
            // has() is checked first, so a missing child returns the fallback without building an
            // exception. A child that is present but not a number still throws inside and is
            // caught, so "abc" with fallback 0 gives 0.
            return has(name) ? getDouble(name) : fallback;
        } catch (XmlParseException e) {
            return fallback;
        }
    }

    public double optDouble(String name, double fallback) {
        return getDouble(name, fallback);
    }

    public int getInt(String name) throws XmlParseException {
        String value = getString(name);
        try {
            // Integer.parseInt rejects decimals, so "12.0" throws here, and so does a value
            // outside int range.
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            throw new XmlParseException(name + " is not a number: " + value, e);
        }
    }

    public int getInt(String name, int fallback) {
        try {
            return has(name) ? getInt(name) : fallback;
        } catch (XmlParseException e) {
            return fallback;
        }
    }

    public int optInt(String name, int fallback) {
        return getInt(name, fallback);
    }

    /** "true" (any case) or "1" is true, any other text false; a missing child gives fallback. */
    public boolean optBoolean(String name, boolean fallback) {
        // Passing null as the fallback separates a missing child from a present one: an empty or
        // "yes" text gives false, not the fallback.
        String value = getString(name, null);
        return value == null ? fallback : "true".equalsIgnoreCase(value.trim()) || "1".equals(value.trim());
    }
}
