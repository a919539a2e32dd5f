/*
 * Opens a special-topic panel when its row is tapped and records the click. The URL goes to
 * LinkHandler first; only when LinkHandler declines it is the URL shown as a web page with a fixed
 * toolbar setup.
 */
package cn.brivovia.gamemanager.home.index.viewholder.indexViewHolder;

import android.view.View;

import cn.brivovia.gamemanager.home.index.model.pojo.panel.PanelSpecialTopic;
import cn.brivovia.hybird.link.handler.LinkHandler;
import cn.brivovia.library.stat.StatEventSender;
import cn.brivovia.library.stat.behavior.StatAggregator;
import cn.brivovia.library.util.PageRouter;

import org.json.JSONException;
import org.json.JSONObject;

final class TopicClickListener implements View.OnClickListener {
    final PanelSpecialTopic topic;
    final TopicViewHolder host;

    TopicClickListener(TopicViewHolder host, PanelSpecialTopic topic) {
        this.host = host;
        this.topic = topic;
    }

    @Override
    public final void onClick(View view) {
        // Fall back to the web page when the link is not handled natively.
        if (!LinkHandler.handle(this.topic.url, new String[0])) {
            // The toolbar shows search and download and hides the option and message buttons. The
            // option names and values are constants, and the catch is needed only because put
            // declares JSONException.
            JSONObject options = new JSONObject();
            try {
                options.put("showToolBarOption", false);
                options.put("showToolBarSearch", true);
                options.put("showToolBarDownload", true);
                options.put("showToolBarMessage", false);
            } catch (JSONException ignored) {
            }

            PageRouter.openWebPage("common", options, this.topic.url, null);
        }

        // The ad_click stat and the index stat are sent on every tap, after navigation, whichever
        // way the URL was opened.
        String admIdMain = String.valueOf(this.topic.admIdMain);
        String adpIdMain = String.valueOf(this.topic.adpIdMain);
        StatAggregator.getInstance().recordSixFields("ad_click", this.topic.getPanelStatA1(), "", "", admIdMain, adpIdMain);
        StatEventSender.sendEvent("index", this.topic.getPanelStatA1(), "", "", "1");
    }
}
