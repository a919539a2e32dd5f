/*
 * Opens the publish-theme page once a post check has produced its result. The page arguments come
 * from the forum data of the fragment held by the check callback. The Bundle given to onResult is
 * never read; every value comes from the callback's fragment and game and from the stored
 * CheckPostResult.
 */
package cn.brivovia.modules.forum.fragment;

import android.os.Bundle;

import cn.brivovia.genericframework.basic.FrameworkContext;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.modules.forum.navigation.ForumActions;
import cn.brivovia.modules.forum.helper.ThemeStatHelper;
import cn.brivovia.modules.forum.helper.publish.PublishBundleHelper;
import cn.brivovia.modules.forum.model.pojo.CheckPostResult;

class CheckPostResultListener extends IResultListener {
    final CheckPostCallback callback;
    final CheckPostResult result;

    CheckPostResultListener(CheckPostCallback checkPostCallback, CheckPostResult checkPostResult) {
        this.callback = checkPostCallback;
        result = checkPostResult;
    }

    @Override
    public void onResult(Bundle bundle) {
        // A gameId of 0 takes the plain bundle. Any other gameId also passes the model's type list
        // and the fragment's currentTypeId, so the publish page receives those types.
        if (this.callback.fragment.dataModel.gameId == 0) {
            Bundle args = PublishBundleHelper.createBundle(this.callback.fragment.dataModel.forum.fid, this.callback.fragment.dataModel.forum.gameId, result);
            args.putString("a1", ThemeStatHelper.getSourceParam(this.callback.fragment.dataModel.source, ""));
            // Both branches add the same source parameter and game before starting the page, so a
            // change to one branch usually belongs in the other.
            args.putParcelable("game_info", this.callback.game);
            FrameworkContext.getInstance().getEnvironment().startFragment(ForumActions.PUBLISH_THEME, args);
            return;
        }
        Bundle args = PublishBundleHelper.createBundleWithTypes(this.callback.fragment.dataModel.forum.fid, this.callback.fragment.dataModel.forum.gameId, result, this.callback.fragment.dataModel.typeList, this.callback.fragment.currentTypeId);
        args.putString("a1", ThemeStatHelper.getSourceParam(this.callback.fragment.dataModel.source, ""));
        args.putParcelable("game_info", this.callback.game);
        FrameworkContext.getInstance().getEnvironment().startFragment(ForumActions.PUBLISH_THEME, args);
    }
}
