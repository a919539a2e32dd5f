/*
 * Plain public fields that keep the Java defaults, null or 0, until they are set; the class
 * computes and compares no hash itself.
 */
package cn.brivovia.gamemanager.install.hijack.rule;

/**
 * The package a hijack check compares the file to be installed with: its size, and the MD5 of
 * its first prefixKb KB and the CRC32 of its last prefixKb KB.
 */
public class HijackPackage {
    public String pkgName;
    public int gid;
    /** Bytes. */
    public long size;
    public String prefixHash;
    public int prefixKb;
    public String suffixHash;
}
