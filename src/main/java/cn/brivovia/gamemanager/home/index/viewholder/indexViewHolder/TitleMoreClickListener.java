/*
 * Handles a tap on a child panel title's "more" view. Type 21 records btn_more and other types
 * send an "index" event. Type 19 then opens ColumnRecommendMoreFragment with the title and column
 * id. Every other type first offers the panel URL to LinkHandler; if that does not handle it,
 * types 5 and 17 open the URL as a "common" web page with toolbar settings, and the rest go
 * through Router.navigate.
 */
package cn.brivovia.gamemanager.home.index.viewholder.indexViewHolder;

import android.os.Bundle;
import android.view.View;

import cn.brivovia.framework.router.Router;
import cn.brivovia.gamemanager.home.index.fragment.ColumnRecommendMoreFragment;
import cn.brivovia.gamemanager.home.index.model.pojo.panel.ChildPanelTitle;
import cn.brivovia.genericframework.basic.FrameworkContext;
import cn.brivovia.hybird.link.handler.LinkHandler;
import cn.brivovia.library.stat.StatEventSender;
import cn.brivovia.library.stat.behavior.StatAggregator;
import cn.brivovia.library.util.PageRouter;

import org.json.JSONException;
import org.json.JSONObject;

final class TitleMoreClickListener implements View.OnClickListener {
    final IndexChildTitleViewHolder holder;

    TitleMoreClickListener(IndexChildTitleViewHolder indexChildTitleViewHolder) {
        this.holder = indexChildTitleViewHolder;
    }

    @Override
    public final void onClick(View view) {
        ChildPanelTitle childPanelTitle = (ChildPanelTitle) this.holder.panelData;
        if (childPanelTitle != null) {
            if (childPanelTitle.parentPanelType == 21) {
                StatAggregator.getInstance().recordTwoFields("btn_more", childPanelTitle.statPrefix + childPanelTitle.blockStat);
            } else {
                // The title has no game, so the game fields are empty and the position is sent as
                // "0".
                StatEventSender.sendEvent("index", childPanelTitle.getPanelStatA1(), "", "", "0");
            }
            if (childPanelTitle.parentPanelType == 19) {
                Bundle bundle = new Bundle();
                bundle.putString("param_title", childPanelTitle.panelTitle);
                bundle.putString("columnId", childPanelTitle.columnId);
                FrameworkContext.getInstance().getEnvironment().startFragment(ColumnRecommendMoreFragment.class.getName(), bundle);
            } else if (!LinkHandler.handle(childPanelTitle.panelUrl, new String[0])) {
                if (childPanelTitle.parentPanelType == 5 || childPanelTitle.parentPanelType == 17) {
                    JSONObject jsonObject = new JSONObject();
                    try {
                        // The toolbar hides the option and message buttons and shows search and
                        // download.
                        jsonObject.put("showToolBarOption", false);
                        jsonObject.put("showToolBarSearch", true);
                        jsonObject.put("showToolBarDownload", true);
                        jsonObject.put("showToolBarMessage", false);
                    } catch (JSONException e) {
                        // put only fails on a null key
                    }
                    PageRouter.openWebPage("common", jsonObject, childPanelTitle.panelUrl, null);
                    // Returning here keeps Router.navigate from also opening the same URL.
                    return;
                }
                Router.navigate(childPanelTitle.panelUrl);
            }
        }
    }
}
