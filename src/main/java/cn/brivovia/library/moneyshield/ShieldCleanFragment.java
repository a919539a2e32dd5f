/*
 * Hosts the clean page. onCreate reads the download record and the entry source from the fragment
 * arguments and logs a page-show stat. onCreateView inflates the layout once and hands the
 * toolbar, the content ViewStub, the record and the source to a CleanPresenter, which drives the
 * page. onDestroy detaches the presenter and empties the CleanState it shares. The ToolbarListener
 * set on the toolbar closes the fragment on back.
 */
package cn.brivovia.library.moneyshield;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import cn.brivovia.gamemanager.BrivoviaBizFragment;
import cn.brivovia.gamemanager.download.model.pojo.DownloadRecord;
import cn.brivovia.library.moneyshield.ui.CleanPresenter;
import cn.brivovia.library.moneyshield.ui.state.CleanItem;
import cn.brivovia.library.moneyshield.ui.state.CleanState;
import cn.brivovia.library.stat.behavior.StatAggregator;
import cn.brivovia.library.uilib.adapter.toolbar.SubToolBar;

import com.aligame.gamemanager.supreme.R;

import java.util.Iterator;

public class ShieldCleanFragment extends BrivoviaBizFragment {

    /**
     * 页面title工具栏
     */
    private SubToolBar toolBar;

    /**
     * 清理
     */
    private CleanPresenter presenter;

    /**
     * 下载项目
     */
    private DownloadRecord downloadRecord;

    /**
     * 进入清理页源
     */
    private String from = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arg = getBundleArguments();
        if (arg != null) {
            this.downloadRecord = arg.getParcelable("download_record");
            this.from = arg.getString("from");
            // The stat is sent only when arguments exist, and once for each time the fragment is
            // created.
            StatAggregator.getInstance().recordThreeFields("block_show", "ljql_page", this.from);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is built once and reused when the view is recreated, so the toolbar and
        // presenter are not made again for the same fragment instance.
        if (this.rootView == null) {
            this.rootView = inflater.inflate(R.layout.shield_clean_fragment, container, false);

            toolBar = (SubToolBar) this.findViewById(R.id.common_title);
            toolBar.listener = new ToolbarListener(this);
            toolBar.setMoreVisible(false);
            toolBar.setTitle(this.getContext().getString(R.string.clean_main_page_title));

            // Needs downloadRecord and from to be set already, which onCreate does before any view
            // is created.
            this.presenter = new CleanPresenter(this.getContext(), (ViewStub) this.findViewById(R.id.content_container), this.toolBar, this.downloadRecord, this.from);
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is null when the view was never created, so there is nothing to release.
        if (this.presenter == null) {
            return;
        }
        this.presenter.context = null;
        this.presenter.contentStub = null;
        CleanState cleanState = this.presenter.cleanState;
        // Items are unchecked before the list is cleared, since after clear() there would be
        // nothing left to reset.
        Iterator<CleanItem> it = cleanState.items.iterator();
        while (it.hasNext()) {
            it.next().setChecked(false);
        }
        cleanState.listener = null;
        cleanState.items.clear();
    }
}
