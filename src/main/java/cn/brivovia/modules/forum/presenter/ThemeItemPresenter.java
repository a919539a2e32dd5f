/*
 * Turns a tapped theme into a statistics record and a page change. The row holders call
 * onThemeClick with their bound Theme. The presenter records the board id from its ThemeListModel
 * and the theme's tid under the model's source. It then opens either the theme page, by class name
 * with a bundle built from the tid, or the theme's own url through Router.
 */
package cn.brivovia.modules.forum.presenter;

import android.text.TextUtils;

import cn.brivovia.framework.router.Router;
import cn.brivovia.genericframework.basic.FrameworkContext;
import cn.brivovia.library.stat.behavior.StatAggregator;
import cn.brivovia.modules.forum.helper.ThemeHelper;
import cn.brivovia.modules.forum.model.ThemeListModel;
import cn.brivovia.modules.forum.model.pojo.Theme;
import cn.brivovia.modules.forum.page.ForumFragmentNames;

import java.util.HashMap;

/**
 * What a theme row of a thread list does: a tap opens the theme, in the app's own theme page
 * when it shows that kind of theme, else as its web page.
 */
public class ThemeItemPresenter {

    final ThemeListModel model;

    public ThemeItemPresenter(ThemeListModel model) {
        this.model = model;
    }

    /**
     * A null theme does nothing and records nothing, for example a tap on a holder whose theme was
     * never bound.
     */
    public void onThemeClick(Theme theme) {
        if (theme == null) {
            return;
        }
        HashMap<String, String> extra = new HashMap<>();
        extra.put("bkid", String.valueOf(model.forumId));
        extra.put("tid", String.valueOf(theme.tid));
        StatAggregator.getInstance().recordWithMap("btn_tie", model.source, null, null, extra);
        // An empty url forces the in-app page even for a theme that ThemeHelper.isNativeTheme
        // rejects, so Router.navigate only ever gets a non-empty url.
        if (ThemeHelper.isNativeTheme(theme.special) || TextUtils.isEmpty(theme.url)) {
            FrameworkContext.getInstance().getEnvironment().startFragment(ForumFragmentNames.THEME_DETAIL,
                    ThemeHelper.ThemeRouteHelper.buildBundle(theme.tid));
        } else {
            Router.navigate(theme.url);
        }
    }
}
