/*
 * Streams a file through MessageDigest and returns its MD5 as 32 lowercase hex characters.
 */
package com.dormevo.sdk.util;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class BRMFileUtil {

    /**
     * The file's MD5 as lowercase hex.
     */
    public static String getFileMd5(String path) throws IOException {
        try (InputStream in = new FileInputStream(path)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            // The 8 KB buffer keeps memory use flat however large the file is.
            byte[] buf = new byte[8 * 1024];
            int len;
            while ((len = in.read(buf)) != -1) {
                digest.update(buf, 0, len);
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : digest.digest()) {
                // Each byte gives two digits, high nibble first. Masking with 0xf drops the sign,
                // so byte -1 becomes "ff", and 0x0a becomes "0a" with its leading zero kept.
                hex.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IOException(e);
        }
    }
}
