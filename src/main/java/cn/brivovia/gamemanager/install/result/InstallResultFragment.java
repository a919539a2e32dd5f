/*
 * Builds its view once and returns the same rootView on later calls, so listeners and the
 * recommendation request are set up only on the first inflation. The download record from the
 * arguments fills the header, and the open button sends base_biz_launch_app with its package name.
 * The recommendation grid starts hidden and empty, and RecommendRequestListener receives the
 * response. showRecommendGames needs recommendGames set before it runs. Each grid cell gets its
 * own RecommendGameClickListener holding the adapter, which is how a dialog result reaches the
 * grid.
 */
package cn.brivovia.gamemanager.install.result;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import cn.brivovia.gamemanager.BrivoviaBizFragment;
import cn.brivovia.gamemanager.download.model.pojo.DownloadRecord;
import cn.brivovia.gamemanager.game.base.pojo.Game;
import cn.brivovia.gamemanager.home.index.model.pojo.RecommendContext;
import cn.brivovia.gamemanager.home.index.model.pojo.RecommendPage;
import cn.brivovia.gamemanager.home.index.model.request.IndexListParser;
import cn.brivovia.library.imageloader.NGImageView;
import cn.brivovia.library.network.net.request.NetRequestManager;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;

import com.aligame.gamemanager.supreme.R;

import java.util.ArrayList;

/**
 * The page shown once a game from a download is installed: the game, a button that opens it and,
 * when the server recommends at least four games for the slot "install_result_you_may_also_like",
 * those games; tapping one shows it in a dialog with its download button.
 */
public class InstallResultFragment extends BrivoviaBizFragment {

    static final String SLOT_ID = "install_result_you_may_also_like";

    ArrayList<Game> recommendGames;
    View recommendLayout;
    private RecommendGameAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A rootView kept from an earlier call is returned as is, so none of this setup runs twice
        // for one fragment.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.install_result_fragment, container, false);
            Bundle args = getBundleArguments();
            // Without arguments or a record, the header stays as laid out and the open button gets
            // no listener.
            final DownloadRecord record = args == null ? null : (DownloadRecord) args.getParcelable("download_record");
            if (record != null) {
                ((NGImageView) rootView.findViewById(R.id.ivAppIcon)).setImageURL(record.appIconUrl);
                ((TextView) rootView.findViewById(R.id.tvAppName)).setText(record.appName);
                rootView.findViewById(R.id.btn_open).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle params = new Bundle();
                        params.putString("pkg_name", record.pkgName);
                        // InstallController turns this into the package's launch intent and starts
                        // nothing when the package has no such intent.
                        sendMessage("base_biz_launch_app", params);
                    }
                });
            }
            rootView.findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    closeFragment();
                }
            });
            recommendLayout = rootView.findViewById(R.id.recommend_layout);
            // Hidden until recommendations arrive; the grid is also empty, since the adapter's
            // items start as an empty list.
            recommendLayout.setVisibility(View.GONE);
            adapter = new RecommendGameAdapter();
            ((GridView) rootView.findViewById(R.id.gv_recommend)).setAdapter(adapter);
            RecommendContext context = new RecommendContext();
            context.currentPage = "install_result";
            // Empty string when there is no record, so the request still goes out, just without a
            // game.
            context.game = record == null ? "" : String.valueOf(record.gameId);
            // Sent on every first inflation, record or not. The listener is given this fragment so
            // it can report back, and RecommendPage(1, null, 3, 4) is passed as it stands.
            NetRequestManager.getInstance().sendRequest(new IndexListParser(new RecommendPage(1, null, 3, 4), SLOT_ID,
                    context), new RecommendRequestListener(this));
        }
        return rootView;
    }

    /** Shows the first four recommended games. */
    void showRecommendGames() {
        ArrayList<DownLoadItemDataWrapper> items = new ArrayList<DownLoadItemDataWrapper>();
        // Caps the list at four. For example, with six games, items holds games 0 to 3. Throws
        // NullPointerException if recommendGames was never set.
        for (int i = 0; i < recommendGames.size() && i < 4; i++) {
            items.add(DownLoadItemDataWrapper.wrapper(recommendGames.get(i)));
        }
        // Replaces the list rather than appending to it, so a second call shows only the new
        // games.
        adapter.items = items;
        adapter.notifyDataSetChanged();
    }

    /** The recommended games, each an icon and a name; a tap opens its dialog. */
    final class RecommendGameAdapter extends BaseAdapter {
        ArrayList<DownLoadItemDataWrapper> items = new ArrayList<DownLoadItemDataWrapper>();

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled convertView has its icon, name and click listener all reset below, so it
            // never keeps another game's data.
            View view = convertView != null ? convertView
                    : LayoutInflater.from(parent.getContext()).inflate(R.layout.install_result_game_item, parent, false);
            DownLoadItemDataWrapper wrapper = items.get(position);
            ((NGImageView) view.findViewById(R.id.ivAppIcon)).setImageURL(wrapper.getAppIconUrl());
            ((TextView) view.findViewById(R.id.tvAppName)).setText(wrapper.getGameName());
            // A new listener on every bind carries this adapter, the position and the wrapper, so
            // RecommendDialogResultListener can later replace the adapter's items.
            view.setOnClickListener(new RecommendGameClickListener(this, position, wrapper));
            return view;
        }
    }
}
