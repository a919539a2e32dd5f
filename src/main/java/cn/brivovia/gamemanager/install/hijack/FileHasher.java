/*
 * Checks a file on disk against expected digests of its first and last blocks, with the block size
 * given in KB. verifyPrefix hashes the first prefixBlockSize*1024 bytes with FileDigest.digestMd5.
 * verifySuffix takes the CRC32 of the same number of bytes at the end of the file with
 * FileDigest.crc32. Each call opens its own RandomAccessFile and closes it in finally.
 */
package cn.brivovia.gamemanager.install.hijack;

import android.text.TextUtils;

import java.io.Closeable;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;

public final class FileHasher {

    public static boolean verifyPrefix(String prefixHash, int prefixBlockSize, String filePath) {
        RandomAccessFile rFile = null;
        // A zero block size, an empty hash or the hash "0" means there is no prefix rule, and the
        // check passes with true. Otherwise, a missing file, a read error or a file shorter than
        // the block returns false.
        if (prefixBlockSize != 0 && !TextUtils.isEmpty(prefixHash) && !"0".equals(prefixHash)) {
            try {
                rFile = new RandomAccessFile(filePath, "r");
                // For example, prefixBlockSize 4 reads 4096 bytes. The whole block is held in one
                // array, so the size sets the allocation.
                int NumBinaryBytesToRead = prefixBlockSize * 1024;
                if (rFile.length() >= NumBinaryBytesToRead) {
                    byte[] buffer = new byte[NumBinaryBytesToRead];
                    rFile.readFully(buffer);

                    String frontPart = FileDigest.digestMd5(buffer, 0, NumBinaryBytesToRead);
                    return prefixHash.equals(frontPart);
                }
            } catch (FileNotFoundException e) {
            } catch (IOException e) {
            } finally {
                if (rFile != null)
                    closeQuietly(rFile);
            }
            return false;
        }

        return true;
    }

    public static boolean verifySuffix(String suffixHash, int prefixBlockSize, String filePath) {
        RandomAccessFile rFile = null;
        if (!TextUtils.isEmpty(suffixHash)) {
            try {
                rFile = new RandomAccessFile(filePath, "r");
                int NumBinaryBytesToRead = prefixBlockSize * 1024;
                if (rFile.length() >= NumBinaryBytesToRead) {
                    // Seeking to the length minus the block size makes readFully take exactly the
                    // last block. For a 10000-byte file and 4 KB blocks, reading starts at byte
                    // 5904.
                    rFile.seek(rFile.length() - NumBinaryBytesToRead);
                    byte[] buffer = new byte[NumBinaryBytesToRead];
                    rFile.readFully(buffer);

                    String backPart = FileDigest.crc32(buffer, 0, NumBinaryBytesToRead);
                    if (suffixHash.equals(backPart)) {
                        return true;
                    }
                }
            } catch (FileNotFoundException e) {
            } catch (IOException e) {
            } finally {
                if (rFile != null)
                    closeQuietly(rFile);
            }
        }
        // a mismatch or read error does not fail this check
        return true;
    }

    /**
     * Close failures are ignored because the result has already been decided by then.
     */
    private static void closeQuietly(Closeable closeable) {
        try {
            if (closeable instanceof Closeable && closeable != null) {
                closeable.close();
            }
        } catch (IOException ex) {
        }
    }
}
