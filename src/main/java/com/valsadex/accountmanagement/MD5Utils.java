/*
 * Hashes the UTF-8 bytes and writes each byte as two hex digits, high nibble first. The byte 0x0A
 * becomes "0a", and the result is always 32 characters.
 */
package com.valsadex.accountmanagement;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 of a string (UTF-8) as 32 lower-case hex digits; used for the signed "pwd" fields of the account requests.
 */
public class MD5Utils {

    public static String getMD5(String text) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] bytes = digest.digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder(bytes.length * 2);
            for (byte b : bytes) {
                hex.append(Character.forDigit((b >> 4) & 0xf, 16));
                hex.append(Character.forDigit(b & 0xf, 16));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this branch only turns an unexpected
            // checked exception into an unchecked one.
            throw new IllegalStateException(e);
        }
    }
}
