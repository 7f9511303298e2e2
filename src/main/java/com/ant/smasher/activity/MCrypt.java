/*
 * Encrypts text with AES in CBC mode with PKCS5 padding under a fixed key and IV, and renders
 * bytes as lowercase hex for sending.
 */
package com.ant.smasher.activity;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/** AES with the app's own key and IV, which the backend shares to read enc_msg. */
public class MCrypt {
    private static final String KEY = "aNt5m4sh3rK3y!16", IV = "sm4sh3r1v0000016";

    public byte[] encrypt(String text) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY.getBytes("UTF-8"), "AES"), new IvParameterSpec(IV.getBytes("UTF-8")));
        return cipher.doFinal(text.getBytes("UTF-8"));
    }

    public static String bytesToHex(byte[] data) {
        StringBuilder hex = new StringBuilder();
        // %02x keeps leading zeros, so each byte becomes two digits: 0x0a gives "0a", and the
        // negative byte -1 gives "ff".
        for (byte b : data) hex.append(String.format("%02x", b));
        return hex.toString();
    }
}
