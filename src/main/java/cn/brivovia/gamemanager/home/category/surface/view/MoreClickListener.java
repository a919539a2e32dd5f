/*
 * Opens the category detail page from a group row's "more" link. It passes the category id, the
 * name as bundle_name and statFlag as tag, then records a btn_more event tagged "fl_" plus
 * statFlag. The data is the item captured when the row was bound.
 */
package cn.brivovia.gamemanager.home.category.surface.view;

import android.os.Bundle;
import android.view.View;

import cn.brivovia.gamemanager.home.category.second.fragment.CategoryDetailFragment;
import cn.brivovia.gamemanager.home.category.surface.model.CategorySelectItemData;
import cn.brivovia.genericframework.basic.FrameworkContext;
import cn.brivovia.genericframework.util.ArgsBuilder;
import cn.brivovia.library.stat.behavior.StatAggregator;

final class MoreClickListener implements View.OnClickListener {
    final CategoryGroupHolder holder;
    final CategorySelectItemData categoryData;

    MoreClickListener(CategoryGroupHolder holder, CategorySelectItemData categoryData) {
        this.holder = holder;
        this.categoryData = categoryData;
    }

    @Override
    public final void onClick(View v) {
        Bundle bundle = new ArgsBuilder().put("id", categoryData.cateId)
                .put("bundle_name", categoryData.name)
                .put("tag", categoryData.statFlag)
                .bundle;

        FrameworkContext.getInstance().getEnvironment().startFragment(CategoryDetailFragment.class.getName(), bundle);

        // Recorded after navigation is started, with the same statFlag that was passed as the
        // page's tag.
        StatAggregator.getInstance().recordTwoFields("btn_more",  "fl_" + categoryData.statFlag);


    }
}
