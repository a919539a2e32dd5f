package cn.brivovia.library.imageloader;

/**
 * Schemes of image urls besides http and file.
 */
public enum ImageScheme {
    /**
     * A drawable resource of the app, by numeric id: "drawable://2130837954".
     */
    DRAWABLE("drawable");

    private final String scheme;

    ImageScheme(String scheme) {
        this.scheme = scheme;
    }

    public String wrap(String path) {
        return scheme + "://" + path;
    }
}
