/*
 * Hashes the UTF-8 bytes of the text with MD5 and writes each of the 16 digest bytes as two hex
 * digits.
 */
package com.garvifen.androidcms.net;

import java.security.MessageDigest;

/**
 * MD5 digest of a text as 32 lower-case hex digits.
 */
public class Md5Hash {

    public static String md5Hash(String text) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))) {
            // b & 0xff turns the signed byte into 0 to 255, so a byte of -1 prints as ff.
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }
}
