/*
 * Checks two wire rules. RequestBody.of gives back the text it sends, with a checksum equal to the
 * lowercase SHA-256 hex of that text's UTF-8 bytes. HeaderBuilder.split cuts a trade response at
 * its first separator into an XML part and the rest.
 */
package app.network;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import org.junit.Test;

import builder.HeaderBuilder;
import okhttp3.MediaType;

public class WireCodecTest {

    private static final MediaType XML = MediaType.parse("text/xml; charset=utf-8");

    @Test
    public void checksumIsTheSha256HexOfTheSentBody() throws Exception {
        String xml = "<FXTrade><USER>ayşe</USER></FXTrade>";
        byte[] hash = MessageDigest.getInstance("SHA-256").digest(xml.getBytes(StandardCharsets.UTF_8));
        // %064x over a non-negative BigInteger keeps leading zero digits, so the expected hex is
        // always 64 characters long.
        String expected = String.format("%064x", new BigInteger(1, hash));

        RequestBody body = RequestBody.of(XML, "raw", xml);
        assertEquals(xml, body.toString());
        assertEquals(expected, body.checksum());

        // With an empty third argument, the body's text falls back to the second one; when both
        // are empty, checksum returns null.
        assertEquals("raw", RequestBody.of(XML, "raw", "").toString());
        assertNull(RequestBody.of(XML, "", "").checksum());
    }

    @Test
    public void tradeResponseIsCutAtTheFirstSeparator() {
        HeaderBuilder splitter = new HeaderBuilder();

        assertArrayEquals(new String[]{"<R>ok</R>", "step 1\u001Estep 2"},
                splitter.split("T", "<R>ok</R>\u001Estep 1\u001Estep 2".getBytes(StandardCharsets.UTF_8)));
        // A response with no separator still splits into two parts, and the second part is empty.
        assertArrayEquals(new String[]{"<R>ok</R>", ""},
                splitter.split("T", "<R>ok</R>".getBytes(StandardCharsets.UTF_8)));
    }
}
