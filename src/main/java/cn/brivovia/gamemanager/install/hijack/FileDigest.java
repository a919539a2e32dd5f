/*
 * Computes checksums over a slice of a byte array. digestMd5 returns a lowercase hex MD5 string
 * and crc32 returns the CRC32 value as a decimal string. Both return an empty string for an empty
 * array or when hashing throws, so callers compare strings and never catch exceptions.
 */
package cn.brivovia.gamemanager.install.hijack;

import android.util.Log;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.zip.CRC32;

public final class FileDigest {

    /**
     * fileOffset is passed to md5Hex as the number of bytes to hash. Any Throwable, such as one
     * from an out-of-range slice, is swallowed and yields "".
     */
    public static String digestMd5(byte[] fileData, int dataOffset, int fileOffset) {
        if (fileData.length == 0) {
            return "";
        }
        String md5 = "";
        try {
            md5 = md5Hex(fileData, dataOffset, fileOffset);
        } catch (Throwable e) {
            // empty
        }
        return md5;
    }

    /**
     * CRC32.getValue is an unsigned 32-bit value held in a long, so the text is a decimal from 0
     * to 4294967295 and never negative.
     */
    public static String crc32(byte[] fileData, int dataOffset, int dataSize) {
        if (fileData.length == 0) {
            return "";
        }
        String crc32 = "";
        try {
            if ((fileData != null && fileData.length != 0)) {
                CRC32 crc = new CRC32();
                crc.update(fileData, dataOffset, dataSize);
                crc32 = Long.toString(crc.getValue());
            }
        } catch (Throwable e) {
            Log.w("getFileCRC32Sum error!", e);
        }
        return crc32;
    }

    private static String md5Hex(byte[] fileData, int offset, int dataSize) {
        String md5 = "";
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.reset();
            md.update(fileData, offset, dataSize);
            byte stringBuffer[] = md.digest();
            if ((stringBuffer != null && stringBuffer.length != 0)) {
                StringBuilder hexString = new StringBuilder(stringBuffer.length * 2);
                for (int i = 0; i < stringBuffer.length; i++) {
                    // Masking with 0xFF maps the signed byte to 0..255, and single-digit results
                    // get a leading zero, so every byte becomes exactly two characters. For
                    // example, byte -1 gives "ff" and byte 10 gives "0a", so the 16-byte MD5
                    // becomes 32 characters.
                    String hex = Integer.toHexString(0xFF & stringBuffer[i]);
                    if (hex.length() == 1) {
                        hexString.append('0');
                    }
                    hexString.append(hex);
                }
                md5 = hexString.toString().toLowerCase();
            }
        } catch (NoSuchAlgorithmException ex) {
            Log.e("DownloadAntiHijackUtils", "encodeByMd5 error!", ex);
        }
        return md5;
    }
}
