/*
 * Builds the argument bundles of the publish page. The version with categories starts from the
 * plain one, so both carry "fid", "game_id" and the post check under the same keys.
 */
package cn.brivovia.modules.forum.helper.publish;

import android.os.Bundle;

import cn.brivovia.modules.forum.model.pojo.CheckPostResult;
import cn.brivovia.modules.forum.model.pojo.Type;

import java.util.ArrayList;

/**
 * Arguments of the publish page: the board ("fid"), its game ("game_id"), the post check
 * ("check_post_result") and, when the board has categories, the categories ("type_list") with the
 * one to preselect ("type_id").
 */
public final class PublishBundleHelper {

    private PublishBundleHelper() {
    }

    public static Bundle createBundle(int fid, int gameId, CheckPostResult result) {
        Bundle bundle = new Bundle();
        bundle.putInt("fid", fid);
        bundle.putInt("game_id", gameId);
        // A null result is stored as null under its key.
        bundle.putParcelable("check_post_result", result);
        return bundle;
    }

    public static Bundle createBundleWithTypes(int fid, int gameId, CheckPostResult result, ArrayList<Type> types, int typeId) {
        Bundle bundle = createBundle(fid, gameId, result);
        bundle.putParcelableArrayList("type_list", types);
        bundle.putInt("type_id", typeId);
        return bundle;
    }
}
