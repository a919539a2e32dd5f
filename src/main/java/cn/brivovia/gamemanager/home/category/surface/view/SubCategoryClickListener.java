/*
 * Handles a tap on a subcategory tile according to its dealType. A value of 1 opens the category
 * detail page with its id, name and tag, 2 hands the subcategory's url to Router, and any other
 * value navigates nowhere. An article_click event tagged "fl_" plus statFlag is recorded after the
 * switch for every value.
 */
package cn.brivovia.gamemanager.home.category.surface.view;

import android.os.Bundle;
import android.view.View;

import cn.brivovia.framework.router.Router;
import cn.brivovia.gamemanager.home.category.second.fragment.CategoryDetailFragment;
import cn.brivovia.gamemanager.home.category.surface.model.CategorySelectItemData;
import cn.brivovia.genericframework.basic.FrameworkContext;
import cn.brivovia.genericframework.util.ArgsBuilder;
import cn.brivovia.library.stat.behavior.StatAggregator;

final class SubCategoryClickListener implements View.OnClickListener {
    final SubCategoryAdapter adapter;
    final CategorySelectItemData.SubCategory subCategory;


    SubCategoryClickListener(SubCategoryAdapter adapter, CategorySelectItemData.SubCategory subCategory) {
        this.adapter = adapter;
        this.subCategory = subCategory;
    }

    @Override
    public final void onClick(View v) {
        // 1: 打开分类详情页, 2: 按url跳转
        switch (subCategory.dealType) {
            case 1:
                // Uses the same argument keys as MoreClickListener, so both entry points open
                // CategoryDetailFragment the same way.
                Bundle bundle = new ArgsBuilder().put("id", subCategory.cateId)
                        .put("bundle_name", subCategory.name)
                        .put("tag", subCategory.statFlag)
                        .bundle;

                FrameworkContext.getInstance().getEnvironment().startFragment(CategoryDetailFragment.class.getName(), bundle);
                break;
            case 2:
                Router.navigate(subCategory.url);
                break;
        }

        // Recorded even when dealType matches neither case.
        StatAggregator.getInstance().recordTwoFields("article_click", "fl_" + subCategory.statFlag);
    }
}
