/*
 * Supplies subcategory tiles to NGLineBreakLayout from one category's subcategory list. It borrows
 * the inflater and image options of the owning CategoryNormalHolder. Each tile shows an icon and a
 * name, opens through SubCategoryClickListener, and records an exposure each time its view is
 * produced.
 */
package cn.brivovia.gamemanager.home.category.surface.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.brivovia.gamemanager.home.category.surface.model.CategorySelectItemData;
import cn.brivovia.library.imageloader.NGImageView;
import cn.brivovia.library.stat.behavior.StatAggregator;

import com.aligame.gamemanager.supreme.R;

final class SubCategoryAdapter extends BaseAdapter {
    final CategoryNormalHolder holder;
    final CategorySelectItemData categoryData;

    SubCategoryAdapter(CategoryNormalHolder holder, CategorySelectItemData categoryData) {
        this.holder = holder;
        this.categoryData = categoryData;
    }


    @Override
    public final int getCount() {
        return categoryData.subCategorys.size();
    }

    @Override
    public final Object getItem(int position) {
        return categoryData.subCategorys.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // The position serves as the id, so ids change whenever the list order changes.
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        CategoryNormalHolder.SubCategoryViewHolder viewHolder;
        // A new view gets a SubCategoryViewHolder stored as its tag; a reused view reads it back,
        // which skips the findViewById lookups.
        if (convertView == null) {
            // Inflated with no parent, so the layout params on the child layout's root are not
            // applied here.
            convertView = holder.inflater.inflate(R.layout.layout_category_normal_item_child, null);
            // Needs an enclosing instance because SubCategoryViewHolder is an inner class of
            // CategoryNormalHolder.
            viewHolder = holder.new SubCategoryViewHolder();
            viewHolder.iconView = (NGImageView) convertView.findViewById(R.id.category_icon);
            viewHolder.nameView = (TextView) convertView.findViewById(R.id.category_name);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (CategoryNormalHolder.SubCategoryViewHolder) convertView.getTag();
        }

        CategorySelectItemData.SubCategory category = (CategorySelectItemData.SubCategory) getItem(position);
        viewHolder.iconView.loadImage(category.iconUrl, holder.imageOptions);
        viewHolder.nameView.setText(category.name);

        // A new listener is set each time, so a reused view opens the subcategory it shows now.
        convertView.setOnClickListener(new SubCategoryClickListener(this, category));

        // This runs on every getView call, so one tile can be counted again whenever the layout
        // asks for its view.
        StatAggregator.getInstance().recordTwoFields("article_show", "fl_" + category.statFlag);
        return convertView;
    }

}
