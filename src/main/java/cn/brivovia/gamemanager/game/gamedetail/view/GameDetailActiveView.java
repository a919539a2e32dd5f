/*
 * Inflates the gift-and-reserve strip of the game detail page: a horizontal gift list, a gift
 * label, an action button and a hide button. The caller fills the public fields (game, gameId,
 * reserveSource, reminder title and time) and then calls setReserveState, which sets the button's
 * text and enabled state and installs its click listener. requestReserve disables the button and
 * sends a reserve request. Its ReserveResultListener reads those same fields back and updates the
 * button when the result arrives.
 */
package cn.brivovia.gamemanager.game.gamedetail.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brivovia.gamemanager.game.base.pojo.Game;
import cn.brivovia.gamemanager.game.base.pojo.Reserve;
import cn.brivovia.gamemanager.game.gamedetail.adapter.GiftAdapter;
import cn.brivovia.gamemanager.game.reserve.GameReserveController;
import cn.brivovia.library.uilib.generic.decoration.SpaceItemDecoration;

import com.aligame.gamemanager.supreme.R;

/**
 * 游戏详情活动区域，包含礼包和预约按钮
 *
 */
public class GameDetailActiveView extends LinearLayout {
    TextView actionButton;
    View hideButton;
    public InnerRecyclerView recyclerView;
    public TextView giftText;
    public GiftAdapter adapter;
    public String pageName;
    public Game game;
    public Reserve reserve;
    public long reminderTime;
    public String reminderTitle;
    public int gameId;
    public com.nineoldandroids.animation.AnimatorSet animator;
    public SpaceItemDecoration emptyDecoration;
    public SpaceItemDecoration spaceDecoration;
    public String reserveSource;

    public GameDetailActiveView(Context context) {
        super(context);
        initView(context);
    }

    public GameDetailActiveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public GameDetailActiveView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }


    /**
     * Every constructor calls this, so the child views and both decorations exist before any other
     * method runs. The inflated layout must contain the four ids looked up here.
     */
    private void initView(Context context){
        LayoutInflater.from(context).inflate(R.layout.game_detail_ad_head, this);
        setOrientation(LinearLayout.VERTICAL);
        recyclerView = (InnerRecyclerView) findViewById(R.id.game_detail_ad_rv);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        giftText = (TextView) findViewById(R.id.game_detail_ad_gift_tv);
        actionButton = (TextView) findViewById(R.id.game_detail_ad_action_btn);
        hideButton = findViewById(R.id.hideBtn);

        emptyDecoration = new SpaceItemDecoration(0, false, false);
        spaceDecoration = new SpaceItemDecoration(getContext().getResources().getDimensionPixelSize(R.dimen.size_10), false, false);

        hideButton.setOnClickListener(new ActiveViewToggleListener(this));
    }

    /**
     * Both decorations are removed before spaceDecoration is added, so exactly one copy stays
     * attached and repeated calls don't stack the spacing.
     */
    public void refreshDecoration() {
        recyclerView.removeItemDecoration(emptyDecoration);
        recyclerView.removeItemDecoration(spaceDecoration);
        recyclerView.addItemDecoration(spaceDecoration);
    }

    public void setReserveState(int reverseStatus){
        // 3: 不处理按钮状态；1: 已预约
        if (reverseStatus != 3) {
            // Status 1 shows the already-reserved text and disables the button. Any other value
            // except 3 shows the reserve text and enables it. Status 3 leaves text and state
            // untouched.
            actionButton.setText(reverseStatus != 1 ? getContext().getResources().getString(R.string.reserve_download) : getContext().getResources().getString(R.string.reserve_already));
            actionButton.setEnabled(reverseStatus != 1);
            if (reverseStatus == 1) {
                // Fires the hide button's own click listener as though it were tapped, so a
                // reserved game's strip toggles the same way a user tap would.
                hideButton.performClick();
            }
        }

        // Installed for every status, including 3, and replaced on each call.
        actionButton.setOnClickListener(new ActiveViewClickListener(this));
    }

    void requestReserve() {
        if (game.op != null) {
            // Disabled before sending so a second tap can't send a second request; the result
            // listener enables it again on failure. game must already be set, and nothing happens
            // when game.op is null.
            actionButton.setEnabled(false);
            GameReserveController.sendReserveIntent(gameId, game.op.needReserveByMobile, reserveSource, new ReserveResultListener(this));
        }
    }
}
