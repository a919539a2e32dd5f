/*
 * Lists the link schemes the app recognises. Each keeps its prefix with the trailing colon, so
 * callers append "//" themselves, as LinkHandler does.
 */
package cn.brivovia.hybird.link.scheme;

/**
 * The schemes of the app's links: a native page ("brivovia://page?args") and a local file
 * ("file://path"). {@link #prefix} is the scheme with its colon, e.g. "brivovia:".
 */
public enum LinkScheme {
    NATIVE("brivovia:"),
    FILE("file:");

    public final String prefix;

    LinkScheme(String prefix) {
        this.prefix = prefix;
    }
}
