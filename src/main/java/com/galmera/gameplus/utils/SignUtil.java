/*
 * Produces request signatures as MD5 digests written in lower-case hex.
 */
package com.galmera.gameplus.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class SignUtil {

    /** Lower-case MD5 hex of params followed by key. */
    public static String sign(String key, String params) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5")
                    .digest((params + key).getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff turns negative bytes into 00 to ff, so each byte gives exactly
                // two digits and the result is 32 characters.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
