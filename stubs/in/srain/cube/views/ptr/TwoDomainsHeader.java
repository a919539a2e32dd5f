/*
 * Stand-in for the obfuscated pull-to-refresh library (in.srain.cube.views.ptr): a header in two
 * parts, a refresh strip and a tall second part (see t) that can stay open.
 */
package in.srain.cube.views.ptr;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class TwoDomainsHeader extends FrameLayout {

    /**
     * Whether the second part is in use.
     */
    public boolean b;

    public TwoDomainsHeader(Context context) {
        super(context);
    }

    public TwoDomainsHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Follows the second part: a(percent) as it is pulled out, c() once it is fully open.
     */
    public interface a_2 {
        void a(int percent);

        void c();
    }
}
