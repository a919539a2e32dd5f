/*
 * Stand-in for the obfuscated pull-to-refresh library (in.srain.cube.views.ptr): the pull frame
 * with its own text header ("pull to refresh", "release to refresh", "refreshing").
 */
package in.srain.cube.views.ptr;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class n extends PtrFrameLayout {

    private final TextView header;

    public n(Context context) {
        this(context, null);
    }

    public n(Context context, AttributeSet attrs) {
        super(context, attrs);
        header = new TextView(context);
        header.setGravity(Gravity.CENTER);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        header.setPadding(0, padding, 0, padding);
        header.setText("下拉刷新");
        a(header);
    }

    /**
     * Sets the pull handler.
     */
    public void a(o handler) {
        j = handler;
    }

    @Override
    void onOffsetChanged(int offset, boolean overDistance) {
        if (!header.getText().toString().startsWith("正在")) {
            header.setText(overDistance ? "松开刷新" : "下拉刷新");
        }
    }

    @Override
    void onRefreshBegin() {
        header.setText("正在刷新…");
    }

    @Override
    void onRefreshComplete(boolean success) {
        header.setText(success ? "刷新完成" : "刷新失败");
    }
}
