/*
 * encrypt and decrypt share one key, which key creates and stores on first use. encrypt writes a
 * fresh IV ahead of the ciphertext, and decrypt splits the decoded bytes at the same 12-byte
 * boundary. When encrypt fails it throws, while a failing decrypt is logged and returns null.
 */
package crypto;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import core.CoreModule;
import logging.Logger;

/**
 * Encrypts saved login fields with AES/GCM. The 256-bit key is made once with SecureRandom and kept
 * in the app's private preferences; a value is Base64 of the 12-byte IV followed by the ciphertext.
 */
public final class CryptoUtils {

    private static final String PREFS = "crypto";
    private static final String KEY = "key";
    private static final int IV_LENGTH = 12;

    public static String encrypt(CoreModule module, String value) {
        if (value == null) {
            return null;
        }
        try {
            // Each call gets a new random IV, so the same text encrypted twice gives different
            // output. GCM needs an IV never reused with the same key.
            byte[] iv = new byte[IV_LENGTH];
            new SecureRandom().nextBytes(iv);
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            // 128 is the GCM tag length in bits, and doFinal appends that 16-byte tag to the
            // ciphertext.
            cipher.init(Cipher.ENCRYPT_MODE, key(module.getContext()), new GCMParameterSpec(128, iv));
            byte[] sealed = cipher.doFinal(value.getBytes(StandardCharsets.UTF_8));
            // For example, a 5-byte UTF-8 value seals to 5 + 16 = 21 bytes, so out is 12 + 21 = 33
            // bytes before Base64.
            byte[] out = new byte[IV_LENGTH + sealed.length];
            System.arraycopy(iv, 0, out, 0, IV_LENGTH);
            System.arraycopy(sealed, 0, out, IV_LENGTH, sealed.length);
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Returns null for a value that this key did not encrypt.
     */
    public static String decrypt(CoreModule module, String value) {
        try {
            byte[] in = Base64.decode(value, Base64.NO_WRAP);
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            // The IV is read from the first 12 decoded bytes, matching the layout that encrypt
            // writes.
            cipher.init(Cipher.DECRYPT_MODE, key(module.getContext()), new GCMParameterSpec(128, in, 0, IV_LENGTH));
            // The remaining bytes are ciphertext plus tag. A wrong key or altered bytes fail the
            // tag check, which throws and lands in the catch.
            return new String(cipher.doFinal(in, IV_LENGTH, in.length - IV_LENGTH), StandardCharsets.UTF_8);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            Logger.logException("CryptoUtils", e);
            return null;
        }
    }

    /**
     * Synchronized, so two first-time callers cannot each generate and store a different key.
     */
    private static synchronized SecretKeySpec key(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String stored = prefs.getString(KEY, null);
        if (stored == null) {
            byte[] raw = new byte[32];
            new SecureRandom().nextBytes(raw);
            stored = Base64.encodeToString(raw, Base64.NO_WRAP);
            // commit writes synchronously, so the key is stored before any value encrypted with it
            // is returned.
            prefs.edit().putString(KEY, stored).commit();
        }
        return new SecretKeySpec(Base64.decode(stored, Base64.NO_WRAP), "AES");
    }
}
