/*
 * Stand-in for the obfuscated pull-to-refresh library (in.srain.cube.views.ptr): where a frame's
 * header is (its offset from the start and its height).
 */
package in.srain.cube.views.ptr;

public class p {

    /**
     * The header's current offset from its start position, in pixels.
     */
    public int m;
    /**
     * The header's height, in pixels.
     */
    public int i;

    /**
     * True while the header is pulled out or shown.
     */
    public boolean m() {
        return m > 0;
    }

    /**
     * The offset the header rests at when nothing holds it; 0 unless a subclass keeps it open.
     */
    int restOffset() {
        return 0;
    }
}
