/*
 * Builds memory cache keys from a uri and a target size, and reports image references that were
 * kept after being closed.
 */
package imagekey;

import com.alralix.export.NGImageSize;
import com.alralix.util.Logger;

/**
 * Memory cache keys of the image loader.
 */
public final class CacheKeys {

    private CacheKeys() {
    }

    /**
     * The key of a uri loaded for a size, for example "http://a/b.png_100x80".
     */
    public static String generateKey(String uri, NGImageSize size) {
        // One uri loaded at two sizes gets two keys, so each size is cached separately. A null uri
        // becomes the text "null" through string concatenation.
        return uri + "_" + size.getWidth() + "x" + size.getHeight();
    }

    /**
     * Logs a reference that a view still holds although it was closed.
     */
    public static void checkImageRef(com.facebook.c.g.a_2 imageRef) {
        // Skips a null reference. Only a reference that exists and reports itself invalid is
        // logged, and Logger.error writes even with logs switched off.
        if (imageRef != null && !imageRef.isValid()) {
            Logger.error("A kept image reference is closed");
        }
    }
}
