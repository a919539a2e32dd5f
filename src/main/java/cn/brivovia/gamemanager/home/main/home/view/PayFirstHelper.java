/*
 * Static helpers for pay-first games. They read the bought ids from a list's status JSON, mark a
 * game as bought when its id is among them, and fill the price views of a game not bought yet.
 * markPayFirst takes the list that parsePayFirstIds returns.
 */
package cn.brivovia.gamemanager.home.main.home.view;

import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;

import cn.brivovia.gamemanager.game.base.pojo.Game;
import cn.brivovia.gamemanager.game.base.pojo.Status;
import cn.brivovia.library.uilib.adapter.cpb.CircularProgressButton;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;

import com.aligame.gamemanager.supreme.R;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Pay-first games ("pay first, then play") in the lists: which of them the account has bought
 * already, and the price shown on those it has not.
 */
public final class PayFirstHelper {

    private PayFirstHelper() {
    }

    /**
     * The ids of the pay-first games the account has bought, from the list's status object
     * ("boughtGameIds"); empty when there are none.
     */
    public static List<String> parsePayFirstIds(JSONObject statusJson) {
        List<String> ids = new ArrayList<>();
        // A missing object or key gives an empty list rather than null, so markPayFirst can search
        // the result without a null check.
        JSONArray array = statusJson == null ? null : statusJson.optJSONArray("boughtGameIds");
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                // Numbers in the array come back as their text, so they can match the string from
                // getGameIdStr.
                ids.add(array.optString(i));
            }
        }
        return ids;
    }

    /**
     * Marks the game bought by the current account when its id is among the bought ones.
     */
    public static void markPayFirst(Game game, List<String> boughtIds) {
        // contains compares with equals, so an id must match exactly, with no trimming or case
        // folding.
        if (game != null && boughtIds != null && boughtIds.contains(game.getGameIdStr())) {
            game.setUcIdBought(true);
            game.setBindStatus(Status.EQUAL_CURRENT_UT);
        }
    }

    /**
     * Shows the price of a pay-first game not bought yet: the selling price, the original price
     * struck through when it is higher, and "buy" on the button.
     */
    public static void showPrice(TextView costView, TextView originalPriceView, CircularProgressButton button,
            DownLoadItemDataWrapper wrapper) {
        Game game = wrapper.getGame();
        double selling = game.getSellingPrice();
        double original = game.getOriginalPrice();
        costView.setVisibility(View.VISIBLE);
        costView.setText(formatPrice(selling));
        // The original price shows only when it is higher: 30 against 18 shows both, 18 against 18
        // hides it. The strike-through flag is added to the view's paint flags, and nothing here
        // removes it.
        if (original > selling) {
            originalPriceView.setVisibility(View.VISIBLE);
            originalPriceView.setText(formatPrice(original));
            originalPriceView.setPaintFlags(originalPriceView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            originalPriceView.setVisibility(View.GONE);
        }
        button.setText(R.string.home_buy);
    }

    static String formatPrice(double price) {
        // Locale.US keeps a dot as the decimal separator whatever the device language; 18 is shown
        // with two decimals, as ¥18.00.
        return String.format(Locale.US, "¥%.2f", price);
    }
}
