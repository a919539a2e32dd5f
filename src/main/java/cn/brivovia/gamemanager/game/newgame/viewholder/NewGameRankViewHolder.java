/*
 * Renders a new-game ranking panel in which three radio tabs pick one entry of
 * PanelRank.gameRankList. The chosen entry sets which games a horizontal RecyclerView shows and
 * which pair of background images a ViewSwitcher fades to. bindRank wires the tabs and the adapter
 * on the first bind and only swaps data on later binds, while RankCheckedChangeListener performs
 * the switch by writing adapter.games, panelRank.selectRankIndex and the background. The listener
 * classes in this package read the package-private fields directly. Between onShow and onHide the
 * holder receives framework notifications, forwarding download events to the game wrappers and
 * re-querying reservation state when the login state changes.
 */
package cn.brivovia.gamemanager.game.newgame.viewholder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import cn.brivovia.gamemanager.game.gamedetail.view.InnerRecyclerView;
import cn.brivovia.gamemanager.home.index.model.pojo.panel.AbsPanelData;
import cn.brivovia.gamemanager.home.index.model.pojo.panel.IndexGameRank;
import cn.brivovia.gamemanager.home.index.model.pojo.panel.PanelRank;
import cn.brivovia.gamemanager.home.index.viewholder.indexViewHolder.AbsPanelViewHolder;
import cn.brivovia.gamemanager.home.index.viewholder.indexViewHolder.RankReserveResultListener;
import cn.brivovia.gamemanager.home.main.common.LifecycleRegistrar;
import cn.brivovia.gamemanager.home.main.common.downloadevent.DownloadItemEventHandler;
import cn.brivovia.genericframework.basic.Event;
import cn.brivovia.genericframework.basic.FrameworkContext;
import cn.brivovia.genericframework.basic.NotificationListener;
import cn.brivovia.library.imageloader.ImageOptionsFactory;
import cn.brivovia.library.imageloader.NGImageView;
import cn.brivovia.library.uilib.adapter.cpb.CircularProgressButton;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownloadButtonHelper;
import cn.brivovia.library.uilib.generic.decoration.SpaceItemDecoration;
import cn.brivovia.library.util.ViewUtils;
import cn.brivovia.modules.account.AccountManager2;
import cn.elravo.svg.SvgLoader2;

import com.aligame.gamemanager.supreme.R;
import com.alralix.export.NGRoundedBitmapDisplayer;

import java.util.ArrayList;

/**
 * 新游排行榜面板
 */
public final class NewGameRankViewHolder extends AbsPanelViewHolder implements NotificationListener {

    /**
     * Current bound data. Its selectRankIndex is the tab being shown; RankCheckedChangeListener
     * writes it and the click listeners read it to build source tags.
     */
    PanelRank panelRank;
    /**
     * Created once on the first bind and reused afterwards. While it is null the tab listener
     * leaves the list and background alone.
     */
    RankGameAdapter adapter;
    private InnerRecyclerView rankList;
    private TextView moreView;
    private RadioButton rankButton1;
    private RadioButton rankButton2;
    private RadioButton rankButton3;
    /**
     * Underline drawn at the bottom of whichever tab is checked.
     */
    Drawable checkedDrawable;
    ViewSwitcher bgSwitcher;
    /**
     * Indexed by tab index 0 to 2. bgImages1 fills the first child and bgImages2 the second child
     * of a switcher view, so both lists must follow the tab order.
     */
    ArrayList<Drawable> bgImages1;
    ArrayList<Drawable> bgImages2;

    public NewGameRankViewHolder(ViewGroup parent) {
        super(parent, R.layout.index_game_rank_layout);
        rankList = (InnerRecyclerView) findView(R.id.rv_game_list);
        // Horizontal strip; RankGameAdapter gives it a fixed nine cells.
        rankList.setLayoutManager(new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false));
        rankList.addItemDecoration(new SpaceItemDecoration(rankList.getContext().getResources().getDimensionPixelSize(R.dimen.size_10), false, true));
        moreView = (TextView) findView(R.id.tv_more);
        // Tapping the header text posts a new_game_switch_tab notification with the selected rank
        // index, via RankTabClickListener.
        moreView.setOnClickListener(new RankTabClickListener(this));
        rankButton1 = (RadioButton) findView(R.id.rb_rank_item1);
        rankButton2 = (RadioButton) findView(R.id.rb_rank_item2);
        rankButton3 = (RadioButton) findView(R.id.rb_rank_item3);
        checkedDrawable = itemView.getContext().getResources().getDrawable(R.drawable.index_shape_line);
        moreView.setCompoundDrawablesWithIntrinsicBounds(null, null, SvgLoader2.getTintedDrawable(itemView.getContext(), R.raw.ng_list_title_more_icon_color, R.color.white), null);

        bgSwitcher = (ViewSwitcher) findView(R.id.vs_bg);
        Context context = itemView.getContext();
        // The factory builds the two views the switcher alternates between.
        // RankCheckedChangeListener treats each one as a ViewGroup with at least two children.
        bgSwitcher.setFactory(new RankBackgroundViewFactory(this, context));
        // A matching 250 ms fade in and fade out give a crossfade each time the tab listener calls
        // showNext.
        Animation inAnim = new AlphaAnimation(0.0f, 1.0f);
        inAnim.setDuration(250);
        Animation exAnim = new AlphaAnimation(1.0f, 0.0f);
        exAnim.setDuration(250);
        bgSwitcher.setInAnimation(inAnim);
        bgSwitcher.setOutAnimation(exAnim);

        // Loaded once per holder. The order must match the tabs, because the listener picks
        // entries by rankIndex.
        bgImages1 = new ArrayList<>();
        bgImages1.add(SvgLoader2.getDrawable(R.raw.ng_ranking_newforward_bg_img_01));
        bgImages1.add(SvgLoader2.getDrawable(R.raw.ng_ranking_newhot_bg_img_01));
        bgImages1.add(SvgLoader2.getDrawable(R.raw.ng_ranking_onlinehot_bg_img_01));

        bgImages2 = new ArrayList<>();
        bgImages2.add(SvgLoader2.getDrawable(R.raw.ng_ranking_newforward_bg_img_02));
        bgImages2.add(SvgLoader2.getDrawable(R.raw.ng_ranking_newhot_bg_img_02));
        bgImages2.add(SvgLoader2.getDrawable(R.raw.ng_ranking_onlinehot_bg_img_02));
    }

    @Override
    public void bind(AbsPanelData data) {
        // Both bind overloads funnel into bindRank. The data must be a PanelRank, or the cast
        // throws ClassCastException.
        bindRank((PanelRank) data);
    }

    @Override
    public void bind(Object object) {
        bindRank((PanelRank) object);
    }

    private void bindRank(PanelRank data) {
        super.bind(data);
        this.panelRank = data;
        // First bind: label the tabs, build the adapter on rank 0, then check the first tab.
        if (adapter == null) {
            // Tab names are applied only here, so later binds carrying different rank names keep
            // the labels from the first data.
            setupRankButton(0, rankButton1);
            setupRankButton(1, rankButton2);
            setupRankButton(2, rankButton3);

            // Requires at least one rank. An empty gameRankList throws IndexOutOfBoundsException
            // here.
            adapter = new RankGameAdapter(panelRank.gameRankList.get(0).rankGameList);
            rankList.setAdapter(adapter);
            // Must follow setAdapter. When this changes the tab's state it fires
            // RankCheckedChangeListener, which skips the list swap and background change while
            // adapter is null. On the first bind this also resets panelRank.selectRankIndex to 0,
            // whatever the data carried.
            rankButton1.setChecked(true);
        } else {
            // Later binds show the list for the stored selectRankIndex, so rebound data reopens on
            // the tab that was last selected.
            adapter.games = panelRank.gameRankList.get(panelRank.selectRankIndex).rankGameList;
            adapter.notifyDataSetChanged();
            // Only an unchecked tab is re-checked, so the listener and its background fade run
            // only when the tab really changes. An index outside 0 to 2 leaves the tabs as they
            // are.
            switch (panelRank.selectRankIndex) {
                case 0:
                    if (!rankButton1.isChecked()) {
                        rankButton1.setChecked(true);
                    }
                    break;
                case 1:
                    if (!rankButton2.isChecked()) {
                        rankButton2.setChecked(true);
                    }
                    break;
                case 2:
                    if (!rankButton3.isChecked()) {
                        rankButton3.setChecked(true);
                    }
                    break;
            }
        }

        // Runs on every bind so the reservation flags match the current login state.
        refreshReserveStatus();
    }

    private void setupRankButton(final int rankIndex, RadioButton rankButton) {
        // A tab whose rank is missing or has an empty name keeps its layout text and gets no
        // listener, so checking it changes nothing.
        if (panelRank != null && panelRank.gameRankList != null
          && panelRank.gameRankList.size() > rankIndex
                && !TextUtils.isEmpty(panelRank.gameRankList.get(rankIndex).rankName)) {
            rankButton.setText(panelRank.gameRankList.get(rankIndex).rankName);

            final int uncheckedTextColor = rankButton.getContext().getResources().getColor(R.color.color_ccffffff);
            final int checkedTextColor = rankButton.getContext().getResources().getColor(R.color.white);

            // Both colours are resolved once here and captured by the listener.
            rankButton.setOnCheckedChangeListener(new RankCheckedChangeListener(this, checkedTextColor, rankIndex, uncheckedTextColor));
        }
    }

    /**
     * Cell shown after the games. Its click listener is set in the constructor because
     * onBindViewHolder does nothing for this view type.
     */
    class MoreViewHolder extends RecyclerView.ViewHolder {
        public MoreViewHolder(View itemView) {
            super(itemView);
            ImageView moreIcon = (ImageView) itemView.findViewById(R.id.img_more_game);
            Drawable icon = SvgLoader2.getDrawable(R.raw.ng_ranking_more_icon);
            moreIcon.setImageDrawable(icon);
            itemView.setOnClickListener(new RankMoreClickListener(this, NewGameRankViewHolder.this));
        }
    }

    class GameItemViewHolder extends RecyclerView.ViewHolder {
        /**
         * Exposes the outer holder to the click listeners, which are top-level classes and cannot
         * reach NewGameRankViewHolder.this.
         */
        final NewGameRankViewHolder owner = NewGameRankViewHolder.this;
        View rootView;
        ImageView sortIcon;
        TextView sortText;
        NGImageView gameIcon;
        TextView gameName;
        CircularProgressButton downloadButton;

        public GameItemViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            sortIcon = (ImageView) itemView.findViewById(R.id.img_game_sort);
            sortText = (TextView) itemView.findViewById(R.id.tv_game_sort);
            gameIcon = (NGImageView) itemView.findViewById(R.id.img_game_icon);
            gameName = (TextView) itemView.findViewById(R.id.game_name);

            // 序号背景
            ViewUtils.setBackground(sortText, SvgLoader2.getDrawable(R.raw.ng_ranking_icon_number_bg));

            downloadButton = (CircularProgressButton) itemView.findViewById(R.id.btnItemButton);
        }
    }

    /**
     * View type 1 is a game cell and type 2 is the "more" cell. The games list is replaced in
     * place by bindRank and by the tab listener, each followed by notifyDataSetChanged.
     */
    class RankGameAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        ArrayList<DownLoadItemDataWrapper> games;
        public RankGameAdapter(ArrayList<DownLoadItemDataWrapper> games) {
            this.games = games;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == 1) {
                return new GameItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.index_game_rank_item, parent, false));
            } else {
                return new MoreViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.index_game_rank_more_item, parent, false));
            }
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            // Type-2 cells need no per-position binding.
            if (getItemViewType(position) == 1) {
                GameItemViewHolder itemHolder = (GameItemViewHolder) holder;
                final DownLoadItemDataWrapper wrapper = games.get(position);
                // The top three positions show an icon instead of a number. From position 3 on,
                // the text shows position + 1, so position 3 shows "4".
                if (position == 0) {
                    itemHolder.sortIcon.setVisibility(View.VISIBLE);
                    itemHolder.sortText.setVisibility(View.GONE);
                    itemHolder.sortIcon.setImageDrawable(SvgLoader2.getDrawable(R.raw.ng_ranking_icon_number1));
                } else if (position == 1) {
                    itemHolder.sortIcon.setVisibility(View.VISIBLE);
                    itemHolder.sortText.setVisibility(View.GONE);
                    itemHolder.sortIcon.setImageDrawable(SvgLoader2.getDrawable(R.raw.ng_ranking_icon_number2));
                } else if (position == 2) {
                    itemHolder.sortIcon.setVisibility(View.VISIBLE);
                    itemHolder.sortText.setVisibility(View.GONE);
                    itemHolder.sortIcon.setImageDrawable(SvgLoader2.getDrawable(R.raw.ng_ranking_icon_number3));
                } else {
                    itemHolder.sortIcon.setVisibility(View.GONE);
                    itemHolder.sortText.setVisibility(View.VISIBLE);
                    itemHolder.sortText.setText(String.valueOf(position + 1));
                }
                itemHolder.gameIcon.loadImage(wrapper.getAppIconUrl(), ImageOptionsFactory.defaultOptions());
                itemHolder.gameName.setText(wrapper.getGameName());

                // Button state is refreshed from the wrapper on every bind, because a recycled
                // cell still shows the previous game's button.
                DownloadButtonHelper.getInstance().updateButtonState(itemHolder.downloadButton, null, wrapper);
                // Listeners are created on each bind so they capture this position's wrapper and
                // index.
                itemHolder.downloadButton.setOnClickListener(new RankGameStatClickListener(itemHolder, wrapper, position));
                itemHolder.rootView.setOnClickListener(new RankGameItemClickListener(itemHolder, wrapper, position));
            }
        }

        @Override
        public int getItemCount() {
            // Fixed count: there are nine cells however many games a rank holds.
            return 9;
        }

        @Override
        public int getItemViewType(int position) {
            // Positions 0 to 7 show games while games remain; every other position is a "more"
            // cell. With 12 games, positions 0 to 7 are games and position 8 is "more". With 5
            // games, positions 5 to 8 are all "more" cells. Games after the eighth are never
            // shown.
            if (position < 8 && position < games.size()) {
                return 1;
            }
            return 2;
        }
    }

    protected void applyRoundedBitmap(ImageView imageView) {
        // A null drawable falls back to the R.drawable.icon resource. Any other drawable is cast
        // to RoundedDrawable, so the view must hold one or the cast throws.
        Drawable d = imageView.getDrawable();
        Bitmap bitmap;
        if (d == null) {
            bitmap = BitmapFactory.decodeResource(itemView.getContext().getResources(), R.drawable.icon);
        } else {
            NGRoundedBitmapDisplayer.RoundedDrawable rd = (NGRoundedBitmapDisplayer.RoundedDrawable) d;
            bitmap = rd.getBitmap();
        }

        // The fly animation starts only when both the view's relative location and anchorLocation
        // are known.
        screenPoint = ViewUtils.getRelativeLocation(imageView, screenX, screenY);
        if (screenPoint != null && anchorLocation != null) {
            flyLayout.startFly(screenPoint, anchorLocation, bitmap);
        }
    }

    /**
     * Lifecycle and account-status registration while the panel is on screen are paired with
     * onHide; keep both in step.
     */
    @Override
    public void onShow() {
        super.onShow();
        LifecycleRegistrar.register(this);
        // The notification name must match the one in onHide and the comparison in onNotify
        // exactly.
        FrameworkContext.getInstance().getEnvironment().registerNotification("base_biz_account_status_change", this);
    }

    @Override
    public void onHide() {
        super.onHide();
        LifecycleRegistrar.unregister(this);
        FrameworkContext.getInstance().getEnvironment().unregisterNotification("base_biz_account_status_change", this);
    }

    //region =====监听预约、下载状态====
    private void refreshReserveStatus() {
        // Before the first bind there is nothing to query.
        if (panelRank == null) {
            return;
        }
        final ArrayList<Integer> gameIds = new ArrayList<>();
        final ArrayList<DownLoadItemDataWrapper> dataWrapperList = new ArrayList<>();
        // Collects the games of every rank, not only the visible tab, so a tab switch needs no new
        // query. A game listed in two ranks is added twice, at matching indexes in both lists.
        for (IndexGameRank rankInfo : panelRank.gameRankList) {
            for (DownLoadItemDataWrapper itemDataWrapper : rankInfo.rankGameList) {
                gameIds.add(itemDataWrapper.getGameId());
                dataWrapperList.add(itemDataWrapper);
            }
        }
        // Logged out: reservation state is cleared locally and redrawn without sending a request.
        if (!AccountManager2.getInstance().isLogin()) {
            for (DownLoadItemDataWrapper itemDataWrapper : dataWrapperList) {
                itemDataWrapper.getGame().reserve = null;
            }
            notifyAdapterChanged();
        } else {
            // Logged in: RankReserveResultListener receives dataWrapperList, whose order matches
            // gameIds, to apply the results.
            Bundle bundle = new Bundle();
            bundle.putIntegerArrayList("gameIds", gameIds);
            FrameworkContext.getInstance().getEnvironment().sendMessageForResult("msg_get_game_reserve_status", bundle,
                    new RankReserveResultListener(this, dataWrapperList));
        }
    }

    @Override
    public void onNotify(Event event) {
        // Ignores events that arrive before any data is bound.
        if (panelData == null) {
            return;
        }
        final ArrayList<DownLoadItemDataWrapper> dataWrapperList = new ArrayList<>();
        for (IndexGameRank rankInfo : panelRank.gameRankList) {
            for (DownLoadItemDataWrapper itemDataWrapper : rankInfo.rankGameList) {
                dataWrapperList.add(itemDataWrapper);
            }
        }
        // Every event, account changes included, is first offered to the download handler along
        // with all the wrappers.
        DownloadItemEventHandler.getInstance().dispatchEvent(event, dataWrapperList, new RankDownloadActionListener(this));

        // 监听登录、登出变化
        if ("base_biz_account_status_change".equals(event.name) && event.bundle != null && event.bundle.getString("account_status") != null) {
            refreshReserveStatus();
        }
    }

    public void notifyAdapterChanged() {
        // Does nothing before the adapter exists.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
    //endregion
}
