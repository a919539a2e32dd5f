package cn.brivovia.library.imageloader.options;

/**
 * How a loaded image is sized.
 */
public enum ScaleMode {
    /**
     * Decoded down by powers of two, to no less than the target size.
     */
    IN_SAMPLE_INT,
    /**
     * Scaled to fit the options' width and height exactly.
     */
    EXACTLY
}
