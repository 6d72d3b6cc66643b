package com.belraren.zingpoll.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class PasswordUtils {
    /**
     * The form of a password that login sends and the poll service stores: the SHA-256 digest of
     * its UTF-8 bytes in lower-case hex, e.g. "secret" gives "2bb80d53...". Register sends the
     * plain password and the service encodes it the same way.
     */
    public static String create(String plain) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(plain.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
