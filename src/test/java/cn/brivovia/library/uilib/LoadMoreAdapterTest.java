package cn.brivovia.library.uilib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.brivovia.library.uilib.adapter.recyclerview.BaseRecyclerAdapter;
import cn.brivovia.library.uilib.adapter.recyclerview.BaseViewHolder;
import cn.brivovia.library.uilib.adapter.recyclerview.FooterItemView;

import com.aligame.gamemanager.supreme.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

/**
 * A list adapter's load-more footer asks for the next page when it comes on screen, and shows
 * the end of the list once a page comes back empty.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LoadMoreAdapterTest {

    @Test
    public void footerAsksForNextPageAndShowsEnd() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        activity.setContentView(list, new ViewGroup.LayoutParams(480, 2000));

        TextAdapter adapter = new TextAdapter(activity);
        final int[] pagesAsked = {0};
        FooterItemView loading = new FooterItemView(activity);
        loading.setTipText(R.string.drop_down_list_footer_loading_text);
        View noMore = new View(activity);
        adapter.setLoadMoreFooter(loading, new BaseRecyclerAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                pagesAsked[0]++;
            }
        });
        adapter.setNoMoreFooter(noMore);
        list.setAdapter(adapter);

        adapter.addItems(Arrays.asList("a", "b", "c"));
        layout(list);
        assertEquals(4, adapter.getItemCount());
        assertEquals(1, pagesAsked[0]);

        adapter.addItems(Collections.<String>emptyList());
        layout(list);
        assertEquals(1, pagesAsked[0]);
        ViewGroup footerRow = (ViewGroup) list.getChildAt(3);
        assertSame(noMore, footerRow.getChildAt(0));
    }

    private static void layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    private static final class TextAdapter extends BaseRecyclerAdapter<String> {
        TextAdapter(Activity activity) {
            super(activity, new ArrayList<String>());
        }

        @Override
        public BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
            return new BaseViewHolder<String>(new TextView(parent.getContext())) {
                @Override
                public void bind(String data) {
                    ((TextView) itemView).setText(data);
                }
            };
        }
    }
}
