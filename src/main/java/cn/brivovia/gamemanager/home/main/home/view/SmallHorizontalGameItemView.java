/*
 * Reuses the horizontal row with a BaseItemBinder whose layout is the small one, so binding fills
 * the same fields as the plain row in a smaller layout. It replaces the binder set in the parent
 * constructor; when its layout id differs from that one, the small layout is inflated in its
 * place.
 */
package cn.brivovia.gamemanager.home.main.home.view;

import android.content.Context;
import android.util.AttributeSet;

import cn.brivovia.gamemanager.home.main.home.view.itembinder.BaseItemBinder;

import com.aligame.gamemanager.supreme.R;

/**
 * The small game row (under a video or an article): a small icon, the name and the type text,
 * and the download button.
 */
public class SmallHorizontalGameItemView extends HorizontalGameItemView {

    public SmallHorizontalGameItemView(Context context) {
        this(context, null);
    }

    public SmallHorizontalGameItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setItemBinder(new BaseItemBinder() {
            @Override
            public int getLayoutId() {
                return R.layout.layout_horizontal_game_item_small;
            }
        });
    }
}
