/*
 * Shows a panel's entrances as a vertical stack of two-tile rows. Tiles made by earlier binds are
 * reused, and new rows are built only when there are more entrances than tiles. Each shown tile
 * gets the entrance's title, subtitle, icon and an accent color, plus a click listener that opens
 * the entrance URL and reports its slot. Tiles no longer needed are hidden rather than removed.
 */
package cn.brivovia.gamemanager.home.index.viewholder.indexViewHolder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.brivovia.gamemanager.home.index.model.pojo.panel.AbsPanelData;
import cn.brivovia.gamemanager.home.index.model.pojo.panel.IndexEntrance;
import cn.brivovia.gamemanager.home.index.model.pojo.panel.PanelEntrance;
import cn.brivovia.gamemanager.home.index.view.ExpandableFunctionItemView;
import cn.brivovia.library.stat.behavior.StatAggregator;

import com.aligame.gamemanager.supreme.R;

import java.util.ArrayList;
import java.util.List;

public final class IndexEntranceViewHolder extends AbsPanelViewHolder {

    /**
     * This flat tile list only grows. Row i owns indices 2i (left) and 2i+1 (right), the same
     * indices as the entrances bound to them.
     */
    List<ExpandableFunctionItemView> entranceItems = new ArrayList<ExpandableFunctionItemView>();
    /**
     * This is the same object as itemView, and each row added to it is one horizontal
     * LinearLayout.
     */
    LinearLayout container;

    /**
     * Accent colors cycle by tile index mod 4, so row 0 uses the first two, row 1 the last two,
     * and row 2 starts over.
     */
    int[] itemColors = {R.color.color_0bc8a6, R.color.color_f67b29, R.color.color_3a92f4, R.color.color_f34d48};

    @Override
    public final void bind(final AbsPanelData data) {
        // Both overloads cast to PanelEntrance, so any other panel type fails here.
        this.bindEntrances((PanelEntrance)data);
    }

    @Override
    public final void bind(final Object o) {
        this.bindEntrances((PanelEntrance)o);
    }

    public IndexEntranceViewHolder(final ViewGroup viewGroup) {
        super(new LinearLayout(viewGroup.getContext()));
        this.container = (LinearLayout)this.itemView;
        this.container.setOrientation(LinearLayout.VERTICAL);
        // Full width, height fitted to the rows.
        super.itemView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
    }

    /**
     * entranceCount counts entrances and tileCount counts existing tiles. The loop covers
     * max(entranceCount, tileCount) / 2 rows. Rows past min(entranceCount, tileCount) are created
     * when entrances outnumber tiles and hidden otherwise. With 6 entrances and 2 tiles, row 0 is
     * reused and rows 1 and 2 are built. With 5 entrances, only 2 rows exist and the fifth entrance
     * is not shown.
     */
    private void bindEntrances(final PanelEntrance panelEntrance) {
        super.bind(panelEntrance);
        final int entranceCount = panelEntrance.indexEntrances.size();
        final int tileCount = this.entranceItems.size();
        int maxEntranceNum;
        int minEntranceNum;
        boolean needMoreItems;
        if (entranceCount > tileCount) {
            maxEntranceNum = entranceCount;
        }
        else {
            maxEntranceNum = tileCount;
        }
        if (entranceCount < tileCount) {
            minEntranceNum = entranceCount;
        }
        else {
            minEntranceNum = tileCount;
        }
        // needMoreItems is true exactly when minEntranceNum equals tileCount, so new rows start
        // right after the existing ones.
        if (entranceCount > tileCount) {
            needMoreItems = true;
        }
        else {
            needMoreItems = false;
        }
        for (int i = 0; i < maxEntranceNum / 2; ++i) {
            // Rows are created in order and tileCount is even, so new tiles always land at indices
            // i*2 and i*2+1.
            if ((i + 1) * 2 > minEntranceNum) {
                // When there are no new entrances to place, the tiles past the bound entrances
                // already exist, so they are hidden but kept for later binds. With 4 tiles and 2
                // entrances, row 1 is hidden.
                if (!needMoreItems) {
                    this.entranceItems.get(i * 2).setVisibility(View.GONE);
                    this.entranceItems.get(i * 2 + 1).setVisibility(View.GONE);
                    continue;
                }
                else {
                    // Each row holds two entrance items separated by a spacer view
                    final Context context = this.itemView.getContext();
                    // One params object is shared by both tiles. Width 0 with weight 1 splits the
                    // width left after the spacer equally between them.
                    final LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
                    itemParams.weight = 1.0f;
                    final ExpandableFunctionItemView leftItem = new ExpandableFunctionItemView(context);
                    leftItem.setLayoutParams(itemParams);
                    this.entranceItems.add(leftItem);
                    final ExpandableFunctionItemView rightItem = new ExpandableFunctionItemView(context);
                    this.entranceItems.add(rightItem);
                    rightItem.setLayoutParams(itemParams);
                    // The spacer width is the size_10 dimension in pixels, truncated to int. A
                    // height of -1 means MATCH_PARENT.
                    final LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams((int) context.getResources().getDimension(R.dimen.size_10), -1);
                    final View view = new View(context);
                    view.setLayoutParams(dividerParams);
                    final LinearLayout linearLayout = new LinearLayout(context);
                    linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                    // -1 is opaque white as an ARGB int.
                    linearLayout.setBackgroundColor(-1);
                    linearLayout.addView(leftItem);
                    linearLayout.addView(view);
                    linearLayout.addView(rightItem);
                    this.container.addView(linearLayout);
                }
            }
            // Both indices exist here: bound rows satisfy 2i+1 < minEntranceNum, and when new rows
            // are built the loop stops at entranceCount/2.
            final IndexEntrance leftEntrance = panelEntrance.indexEntrances.get(i * 2);
            final IndexEntrance rightEntrance = panelEntrance.indexEntrances.get(i * 2 + 1);
            final ExpandableFunctionItemView leftView = this.entranceItems.get(i * 2);
            leftView.setVisibility(View.VISIBLE);
            leftView.bindData(leftEntrance.title, leftEntrance.subTitle, leftEntrance.iconUrl, this.itemColors[i * 2 % 4]);
            // position is the left tile's 1-based slot. For example, row 1 gives 3 here and the
            // right listener reports 4.
            final int position = i * 2 + 1;
            // A fresh listener replaces the one from the previous bind, so clicks use the current
            // entrance.
            this.entranceItems.get(i * 2).setOnClickListener(new EntranceLeftClickListener(this, leftEntrance, panelEntrance, position));
            final ExpandableFunctionItemView rightView = this.entranceItems.get(i * 2 + 1);
            rightView.setVisibility(View.VISIBLE);
            rightView.bindData(rightEntrance.title, rightEntrance.subTitle, rightEntrance.iconUrl, this.itemColors[(i * 2 + 1) % 4]);
            this.entranceItems.get(i * 2 + 1).setOnClickListener(new EntranceRightClickListener(this, rightEntrance, panelEntrance, position));
            // ad_show is logged once per shown tile on every bind, so rebinding the same data logs
            // it again.
            StatAggregator.getInstance().recordSixFields("ad_show", panelEntrance.getPanelStatA1(), "", "", "", leftEntrance.statAdId);
            StatAggregator.getInstance().recordSixFields("ad_show", panelEntrance.getPanelStatA1(), "", "", "", rightEntrance.statAdId);
        }
    }
}
