/*
 * Pairs each title and description from the string arrays with a picture, giving the list that
 * GuideFragment pages through.
 */
package cn.brivovia.gamemanager.startup.fragment.model;

import android.content.Context;

import com.aligame.gamemanager.supreme.R;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of the first-run guide: its picture and the title and text shown under it.
 */
public class GuideItem {
    public final int imageRes;
    public final String title;
    public final String description;

    public GuideItem(int imageRes, String title, String description) {
        this.imageRes = imageRes;
        this.title = title;
        this.description = description;
    }

    /**
     * The guide's pages, in order.
     */
    public static List<GuideItem> load(Context context) {
        String[] titles = context.getResources().getStringArray(R.array.guide_titles);
        String[] descriptions = context.getResources().getStringArray(R.array.guide_descriptions);
        int[] images = {R.drawable.guide_page_1, R.drawable.guide_page_2, R.drawable.guide_page_3};
        List<GuideItem> items = new ArrayList<>();
        // The titles array sets the page count. descriptions is read at the same index, so it must
        // be at least as long. Pictures repeat by modulo: with four titles, the images are pages
        // 1, 2, 3, 1.
        for (int i = 0; i < titles.length; i++) {
            items.add(new GuideItem(images[i % images.length], titles[i], descriptions[i]));
        }
        return items;
    }
}
