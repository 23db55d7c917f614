/*
 * Checks three shared helpers: StringUtils folding Turkish text for search, JsonMerger laying one
 * JSON object over another, and XmlElement reading typed values and lists from a parsed document.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import org.json.JSONObject;
import org.junit.Test;

import json.JsonMerger;
import query.QueryParams;
import xml.XmlElement;
import xml.XmlParseException;

public class SharedRulesTest {

    @Test
    public void searchNormalisationFoldsTurkishText() {
        // Outer spaces are trimmed, letters are lowered, and Turkish letters fold to plain ones,
        // so İ becomes i and Ş becomes s.
        assertEquals("garanti bankasi is", StringUtils.normalize("  Garanti BANKASI İŞ "));
        assertEquals("cogu ogrenci", StringUtils.normalize("ÇOĞU Öğrenci"));
        // normalize passes null through, while normalizeForSearch turns null into an empty string.
        assertNull(StringUtils.normalize(null));
        assertEquals("", StringUtils.normalizeForSearch(null));
    }

    @Test
    public void mergeOverlaysNestedObjectsAndKeepsBase() throws Exception {
        JSONObject base = new JSONObject("{\"a\":1,\"o\":{\"x\":1,\"y\":2},\"s\":\"v\"}");
        // Nested objects merge key by key, a value that isn't an object is replaced by the
        // overlay's value, and keys found only in base are kept.
        JSONObject merged = JsonMerger.merge(base, new JSONObject("{\"o\":{\"y\":3},\"s\":{\"k\":1}}"));

        assertEquals(1, merged.getInt("a"));
        assertEquals(1, merged.getJSONObject("o").getInt("x"));
        assertEquals(3, merged.getJSONObject("o").getInt("y"));
        assertEquals(1, merged.getJSONObject("s").getInt("k"));
        // The merge leaves base itself unchanged.
        assertEquals(2, base.getJSONObject("o").getInt("y"));
    }

    @Test
    public void xmlReaderReadsChildElementsAndRejectsMissingOnes() throws Exception {
        XmlElement root = XmlElement.parse("<?xml version=\"1.0\"?><FXTrade><MSG>SUCCESS</MSG>"
                + "<TOTAL_DELAY>1.5</TOTAL_DELAY><L><I><n>1</n></I><I><n>2</n></I></L>"
                + QueryParams.param("p", "a<b&c") + "</FXTrade>", "FXTrade");

        assertEquals("SUCCESS", root.getString("MSG"));
        assertEquals(1.5, root.getDouble("TOTAL_DELAY"), 0);
        assertEquals(2, root.getList("L", "I").get(1).getInt("n"));
        // getList returns null when the outer element is missing.
        assertNull(root.getList("M", "I"));
        assertEquals("a<b&c", root.getString("p"));
        assertEquals(7, root.getInt("missing", 7));
        try {
            // Without a default, an element whose text is not a number throws XmlParseException;
            // an unclosed root does too.
            root.getInt("MSG");
            fail();
        } catch (XmlParseException expected) {
        }
        try {
            XmlElement.parse("<FXTrade>", "FXTrade");
            fail();
        } catch (XmlParseException expected) {
        }
    }
}
