/*
 * Plain holder for a picture's full-size and thumbnail address strings, both unset by default.
 */
package cn.brivovia.library.uilib.adapter.slidingmenu;

/**
 * One picture of a gallery: its full-size and thumbnail addresses.
 */
public class ImageItem {
    public String imageUrl;
    public String thumbnailUrl;
}
