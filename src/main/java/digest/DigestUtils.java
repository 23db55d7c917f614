/*
 * Hashes text with SHA-256 and writes each of the 32 hash bytes as two hex digits, giving a
 * 64-character string.
 */
package digest;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * SHA-256 of a text's UTF-8 bytes, as lower-case hex.
 */
public final class DigestUtils {

    public static String digest(String text) {
        try {
            byte[] hash = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : hash) {
                // Formatter treats a Byte as unsigned 8-bit, so -1 prints as ff, and padding makes
                // 10 print as 0a.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
