/*
 * Encrypts and decrypts strings with AES under a key made by hashing a seed string with SHA-256,
 * and carries the ciphertext as uppercase hex text. Each public encrypt or decrypt either takes a
 * seed or falls back to a fixed built-in one. Encrypt derives the key, runs the cipher, then
 * hex-encodes; decrypt hex-decodes first, then reverses the cipher. Text becomes bytes and back
 * through the platform default charset, so a value round-trips only when both sides use the same
 * seed.
 */
package com.alnedex.hmreader.common.layout;

import android.annotation.SuppressLint;

import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

@SuppressLint("TrulyRandom")
public class AesUtil {


    /**
     * Uses the fixed built-in seed, so only decrypt(String), or decrypt with that same seed, can
     * read the result.
     */
    public static String encrypt(String text) throws InvalidKeyException, NoSuchAlgorithmException, NoSuchProviderException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        return encrypt("YOUR_AES_SEED",text);
    }


    public static String encrypt(String seed,String text) throws InvalidKeyException, NoSuchAlgorithmException, NoSuchProviderException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        byte[] rawKey = generateKey(seed.getBytes());
        byte[] encryptResult = aesEncrypt(rawKey,text.getBytes());
        return toHex(encryptResult);
    }

    /**
     * Each byte becomes two uppercase digits, high nibble first: byte -1 gives (-1>>4)&0x0f = 15
     * and -1&0x0f = 15, so "FF"; 0x0A gives "0A". A null array yields an empty string rather than
     * throwing.
     */
    public static String toHex(byte[] buf) {
        if (buf == null)
            return "";
        StringBuilder result = new StringBuilder(2*buf.length);
        for (int i = 0; i < buf.length; i++) {
            appendHex(result, buf[i]);
        }
        return result.toString();
    }

    private static final String HEX = "0123456789ABCDEF";

    private static void appendHex(StringBuilder sb, byte b) {
        sb.append(HEX.charAt((b>>4)&0x0f)).append(HEX.charAt(b&0x0f));
    }

    private static byte[] aesEncrypt(byte[] rawKey, byte[] clear) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        SecretKeySpec skeySpec = new SecretKeySpec(rawKey, "AES");
        Cipher cipher = Cipher.getInstance("AES");
        cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
        byte[] encrypted = cipher.doFinal(clear);
        return encrypted;
    }





    /**
     * 解密
     */
    public static String decrypt(String encrypted) throws InvalidKeyException, NoSuchAlgorithmException, NoSuchProviderException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        return decrypt("YOUR_AES_SEED",encrypted);
    }




    /**
     * Reverses encrypt: the same seed yields the same SHA-256 key, the hex is turned back into
     * cipher bytes, and the plain bytes are read with the default charset to match getBytes in
     * encrypt.
     */
    public static String decrypt(String seed,String encrypted) throws InvalidKeyException, NoSuchAlgorithmException, NoSuchProviderException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        byte[] rawKey = generateKey(seed.getBytes());
        byte[] enc = hexToBytes(encrypted);
        byte[] result = aesDecrypt(rawKey, enc);
        return new String(result);
    }

    private static byte[] generateKey(byte[] seed) throws NoSuchAlgorithmException, NoSuchProviderException {
        // A 256-bit key taken from the seed alone, so the same seed always gives the same key.
        return MessageDigest.getInstance("SHA-256").digest(seed);
    }

    private static byte[] aesDecrypt(byte[] rawKey, byte[] encrypted) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        SecretKeySpec skeySpec = new SecretKeySpec(rawKey, "AES");
        Cipher cipher = Cipher.getInstance("AES");
        cipher.init(Cipher.DECRYPT_MODE, skeySpec);
        byte[] decrypted = cipher.doFinal(encrypted);
        return decrypted;
    }

    /**
     * Reads two characters per byte, in either letter case: "0aFF" gives {10, -1}, since
     * Integer.valueOf parses 255 and byteValue keeps its low 8 bits. An odd trailing character is
     * dropped, and a non-hex pair throws NumberFormatException.
     */
    public static byte[] hexToBytes(String str) {
        int len = str.length() / 2;
        byte[] buffer = new byte[len];
        for (int i = 0; i < len; i++) {
            Integer in = Integer.valueOf(str.substring(i * 2, i * 2 + 2), 16);
            byte b = in.byteValue();
            buffer[i] = b;
        }
        return buffer;
    }
}
