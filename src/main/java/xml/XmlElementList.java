package xml;

import java.util.ArrayList;

/** The item elements of a list element, in document order. */
public class XmlElementList extends ArrayList<XmlElement> {

    public int length() {
        return size();
    }

    /**
     * Same as get: an index outside 0 to length()-1 throws IndexOutOfBoundsException.
     */
    public XmlElement getObject(int index) {
        return get(index);
    }
}
