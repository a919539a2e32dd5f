/*
 * Stand-in for the image pipeline library the app was built on (obfuscated, not served), under
 * the names the code uses: it fetches images (HTTP via java.net, files, drawable resources),
 * decodes them with BitmapFactory and caches them in memory and on disk.
 */
package com.facebook.b.a;

/**
 * Cache key: an image uri and the size it was decoded for (0 x 0 for the encoded image).
 */
public final class c {

    public final String uri;
    final int width;
    final int height;

    public c(String uri, int width, int height) {
        this.uri = uri;
        this.width = width;
        this.height = height;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof c)) {
            return false;
        }
        c other = (c) o;
        return uri.equals(other.uri) && width == other.width && height == other.height;
    }

    @Override
    public int hashCode() {
        return (uri.hashCode() * 31 + width) * 31 + height;
    }

    @Override
    public String toString() {
        return uri + "@" + width + "x" + height;
    }
}
