/*
 * Base for fragments that show an expandable game list under a titled toolbar. The title comes
 * from the "param_title" argument in onCreate and is applied once the view exists. onInitView
 * hands control to the subclass through refresh and then loadMore, so a subclass builds its list
 * in refresh before loadMore uses it. Toolbar clicks and pull-to-refresh go to helper objects that
 * are each given this fragment.
 */
package cn.brivovia.gamemanager.game.newgame.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.brivovia.gamemanager.BizSubFragmentWraper;
import cn.brivovia.gamemanager.game.newgame.expandable.BaseExpandableGameListRecyclerView;
import cn.brivovia.library.uilib.adapter.toolbar.SubToolBar;

import in.srain.cube.views.ptr.n;

public abstract class CommonExpandableGameListFragment extends BizSubFragmentWraper {
    /**
     * Null until a subclass assigns it, as FirstReleaseMoreFragment does in refresh.
     */
    public BaseExpandableGameListRecyclerView recyclerView;
    protected String title;
    /**
     * Empty by default; subclasses such as FirstReleaseMoreFragment overwrite it.
     */
    public String statKey = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getBundleArguments();
        if (arguments != null) {
            title = arguments.getString("param_title");
        }
    }

    @Override
    protected final void onInitView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The order matters: refresh sets up the views and adapter that loadMore's request then
        // fills.
        refresh();
        loadMore();
    }

    @Override
    protected final void initSubToolBar(SubToolBar params) {

    }

    @Override
    protected final void initPtrFrame(n frame) {
        super.initPtrFrame(frame);
        frame.a(new ExpandableListPtrHandler(this));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SubToolBar params = toolBar;
        if (params != null) {
            // An empty or missing title leaves the toolbar's current title in place.
            if (!TextUtils.isEmpty(title)) {
                params.setTitle(title);
            }
            params.setBackVisible(true);
            params.setSearchVisible(false);
            params.setMoreVisible(true);
            params.listener = new CommonToolBarListener(this);
        }
    }

    public abstract void refresh();

    public abstract void loadMore();
}
