/*
 * Renders one category row as a wrapping grid of subcategory tiles inside NGLineBreakLayout, built
 * by SubCategoryAdapter from the bound item. The tiles are rebuilt only when a different
 * subcategory list arrives. While the row is shown it listens for base_biz_category_show and
 * records one exposure per subcategory. SubCategoryViewHolder is the per-tile view cache that
 * SubCategoryAdapter stores as each tile's tag.
 */
package cn.brivovia.gamemanager.home.category.surface.view;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.brivovia.gamemanager.home.category.surface.model.CategorySelectItemData;
import cn.brivovia.genericframework.basic.Event;
import cn.brivovia.genericframework.basic.FrameworkContext;
import cn.brivovia.genericframework.basic.NotificationListener;
import cn.brivovia.library.imageloader.NGImageView;
import com.alralix.export.NGRoundedBitmapDisplayer;
import cn.brivovia.library.imageloader.options.DisplayOptions;
import cn.brivovia.library.stat.behavior.StatAggregator;
import cn.brivovia.library.uilib.adapter.recyclerview.BaseViewHolder;
import cn.brivovia.library.uilib.generic.NGLineBreakLayout;
import cn.brivovia.library.util.CommonUtil;

import com.aligame.gamemanager.supreme.R;

import java.util.ArrayList;

public final class CategoryNormalHolder extends BaseViewHolder implements NotificationListener {
    /**
     * The last list applied to the layout, compared by reference in bind rather than by content.
     */
    ArrayList<CategorySelectItemData.SubCategory> subCategories;
    /**
     * Also used by SubCategoryAdapter to inflate each tile.
     */
    LayoutInflater inflater;
    NGLineBreakLayout lineBreakLayout;
    /**
     * Tile icons get 10dp rounded corners with one placeholder for loading, empty and failed
     * images; SubCategoryAdapter reads these options.
     */
    DisplayOptions imageOptions;

    private boolean loaded = false;

    public CategoryNormalHolder(ViewGroup parent) {
        super(parent, R.layout.layout_category_normal_item);
        lineBreakLayout = (NGLineBreakLayout) itemView.findViewById(R.id.line_break_layout);
        inflater = LayoutInflater.from(itemView.getContext());

        int radius = CommonUtil.dpToPx(itemView.getContext(), 10.0F);
        DisplayOptions options = new DisplayOptions();
        options.cacheInMemory = true;
        options.cacheOnDisk = true;
        options.loadingImageRes = R.drawable.corner_category_default_image;
        options.emptyImageRes = R.drawable.corner_category_default_image;
        options.failImageRes = R.drawable.corner_category_default_image;
        options.displayer = new NGRoundedBitmapDisplayer(radius, 0);
        imageOptions = options;
    }

    @Override
    public final void bind(Object data) {
        CategorySelectItemData categoryData = (CategorySelectItemData) data;

        // 子分类在首次绑定或数据变化时填充
        if (categoryData != null && (!loaded || subCategories != categoryData.subCategorys)) {
            // Once this is set, later binds with the same subcategory list are ignored.
            loaded = true;
            subCategories = categoryData.subCategorys;
            // An empty list sets a null adapter, so the layout shows no tiles. The size() call
            // here expects subCategorys to be non-null.
            lineBreakLayout.setAdapter(categoryData.subCategorys.size() != 0 ? new SubCategoryAdapter(this, categoryData) : null);
        }



    }


    @Override
    public final void onNotify(Event event) {
        // Example: with 3 subcategories, each tab show records three article_show events, one for
        // each subcategory's statFlag.
        if ("base_biz_category_show".equals(event.name) && subCategories != null) {
            if (subCategories.size() > 0) {
                for(CategorySelectItemData.SubCategory subCategory : subCategories){
                    StatAggregator.getInstance().recordTwoFields("article_show", "fl_" + subCategory.statFlag);
                }
            }
        }
    }


    @Override
    public final void onShow() {
        super.onShow();
        FrameworkContext.getInstance().getEnvironment().registerNotification("base_biz_category_show", this);
    }

    @Override
    public final void onHide() {
        super.onHide();
        FrameworkContext.getInstance().getEnvironment().unregisterNotification("base_biz_category_show", this);
    }


    /**
     * View cache for one tile, filled once when the tile is inflated and then reused through the
     * view's tag.
     */
    public final class SubCategoryViewHolder {
        NGImageView iconView;
        TextView nameView;

    }
}
