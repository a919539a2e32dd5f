/*
 * Stand-in for the obfuscated load-more part of the pull-to-refresh library
 * (in.srain.cube.views.ptr.loadmore): the default load-more footer, one line of text.
 */
package in.srain.cube.views.ptr.loadmore;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

public class e extends TextView implements j {

    /**
     * String resource shown when there is no more to load; 0 shows a default text.
     */
    public int b;

    public e(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(0, padding, 0, padding);
        a(HIDDEN);
    }

    @Override
    public void a(int state) {
        switch (state) {
            case LOADING:
                setVisibility(VISIBLE);
                setText("加载中…");
                break;
            case IDLE:
                setVisibility(VISIBLE);
                setText("点击加载更多");
                break;
            case NO_MORE:
                setVisibility(VISIBLE);
                if (b != 0) {
                    setText(b);
                } else {
                    setText("没有更多了");
                }
                break;
            default:
                setVisibility(GONE);
                break;
        }
    }
}
