/*
 * Stand-in for the obfuscated pull-to-refresh library (in.srain.cube.views.ptr): the position of a
 * two-part header, whose second (tall) part can be opened and then stays shown.
 */
package in.srain.cube.views.ptr;

public class t extends p {

    /**
     * The frame's refresh status (see Status).
     */
    public final Status A = new Status();

    private boolean secondPartEnabled;
    private boolean secondPartOpen;

    /**
     * Opens or closes the second part; it opens only while enabled.
     */
    public void a(boolean open) {
        secondPartOpen = open && secondPartEnabled;
    }

    /**
     * Enables the second part; disabling also closes it.
     */
    public void b(boolean enabled) {
        secondPartEnabled = enabled;
        if (!enabled) {
            secondPartOpen = false;
        }
    }

    @Override
    int restOffset() {
        return secondPartOpen ? i : 0;
    }

    /**
     * Refresh status of a frame: a is one of INIT, PREPARE, LOADING, COMPLETE.
     */
    public static final class Status {
        public static final int INIT = 1;
        public static final int PREPARE = 2;
        public static final int LOADING = 4;
        public static final int COMPLETE = 5;

        public int a = INIT;
    }
}
