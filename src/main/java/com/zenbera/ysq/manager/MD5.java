/*
 * Hex-encodes an MD5 digest of a byte array in lowercase, two characters per byte.
 */
package com.zenbera.ysq.manager;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5
 */
public class MD5 {

    private static final char[] HEX = "0123456789abcdef".toCharArray();

    /**
     * The MD5 digest of the bytes as 32 lowercase hex characters.
     */
    public static String getMessageDigest(byte[] buffer) {
        try {
            byte[] md = MessageDigest.getInstance("MD5").digest(buffer);
            char[] out = new char[md.length * 2];
            for (int i = 0; i < md.length; i++) {
                // The shift keeps the sign, so the mask is needed: byte 0xA5 is -91, -91 >> 4 is
                // -6, and -6 & 0xf is 10, giving 'a'; the low half, 5, gives '5'.
                out[i * 2] = HEX[(md[i] >> 4) & 0xf];
                out[i * 2 + 1] = HEX[md[i] & 0xf];
            }
            return new String(out);
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
    }
}
