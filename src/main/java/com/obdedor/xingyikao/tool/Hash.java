/*
 * MD5 helpers that return a 16-character lowercase slice of the hex digest, used to build tokens
 * and per-kind id hashes by appending fixed salts.
 */
package com.obdedor.xingyikao.tool;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Hash {
    private static final char[] hexCode = "0123456789ABCDEF".toCharArray();

    public static String md5(String msg) throws NoSuchAlgorithmException {
        MessageDigest digest = MessageDigest
                .getInstance("MD5");
        // getBytes uses the platform default charset, so non-ASCII input can hash differently
        // across devices with different charsets.
        byte[] bs = digest.digest(msg.getBytes());
        return printHexBinary(bs);
    }

    public static String printHexBinary(byte[] data) {
        StringBuilder r = new StringBuilder(data.length * 2);
        for (byte b : data) {
            r.append(hexCode[(b >> 4) & 0xF]);
            r.append(hexCode[(b & 0xF)]);
        }
        // Keeps only hex characters 8 to 23: a 16-byte digest gives 32 characters, so bytes 4 to
        // 11 survive; input shorter than 12 bytes throws StringIndexOutOfBoundsException.
        return r.toString().substring(8, 24).toLowerCase();
    }

    public static String getToken(String tokenday, String replace) throws NoSuchAlgorithmException {
        String tokentemp = tokenday + "#$@!*&^." + replace;
        return Hash.md5(tokentemp);
    }

    /**
     * Builds the same joined string as getToken but returns it unhashed.
     */
    public static String getToken1(String tokenday, String replace) throws NoSuchAlgorithmException {
        return tokenday + "#$@!*&^." + replace;
    }

    public static String getIdMD5(String id, int flag) throws NoSuchAlgorithmException {
        String md5;
        switch (flag) {
            case 0:
                md5 = Hash.md5(id + "@z#$@!*&^");
                break;
            case 1:
                md5 = Hash.md5(id + "@p#$@!*&^");
                break;
            case 2:
                md5 = Hash.md5(id + "@h#$@!*&^");
                break;
            default:
                // Any flag other than 0, 1 or 2 hashes the empty string instead of the id.
                md5 = Hash.md5("");
                break;
        }

        return md5;
    }
}
