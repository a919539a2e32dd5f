/*
 * Stand-in for the obfuscated pull-to-refresh library (in.srain.cube.views.ptr): a header that
 * shows a spinner while the frame is pulled or refreshing.
 */
package in.srain.cube.views.ptr;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

public class PendingHeader extends FrameLayout {

    public PendingHeader(Context context) {
        super(context);
        addView(new ProgressBar(context), new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
    }
}
