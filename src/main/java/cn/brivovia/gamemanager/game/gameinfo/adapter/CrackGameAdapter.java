/*
 * Fills a list of game rows, each with an icon, name, info line, rating, comment count and a
 * circular progress button whose label decides what a click does. getView reuses row views through
 * ItemViewHolder and binds one DownLoadItemDataWrapper per position. It shows either the game info
 * line or the download status line, depending on whether a download record exists, and leaves the
 * button's look to DownloadButtonHelper. Clicks go to a ButtonClickListener built for that row,
 * which pauses, resumes, deletes, installs, starts downloads, subscribes or launches the game,
 * mostly by sending framework messages. Subscribing first asks for login, through a message with a
 * result, when no account is signed in or its login has expired.
 */
package cn.brivovia.gamemanager.game.gameinfo.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import cn.brivovia.framework.BrivoViaClientApplication;
import cn.brivovia.gamemanager.download.DownloadAssistant;
import cn.brivovia.gamemanager.download.DownloadHelper;
import cn.brivovia.gamemanager.download.model.pojo.DownloadRecord;
import cn.brivovia.gamemanager.game.base.pojo.base.Stat;
import cn.brivovia.gamemanager.game.h5game.H5GameLauncher;
import cn.brivovia.genericframework.basic.Event;
import cn.brivovia.genericframework.basic.FrameworkContext;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.library.imageloader.ImageLoaderConfig;
import cn.brivovia.library.imageloader.ImageOptionsFactory;
import cn.brivovia.library.imageloader.NGImageView;
import cn.brivovia.library.imageloader.options.DisplayOptions;
import cn.brivovia.library.stat.StatEventSender;
import cn.brivovia.library.stat.StatInfo;
import cn.brivovia.library.stat.behavior.StatAggregator;
import cn.brivovia.library.uilib.adapter.cpb.CircularProgressButton;
import cn.brivovia.library.uilib.adapter.cpb.ButtonState;
import cn.brivovia.library.uilib.adapter.cpb.SmoothProgressTextView;
import cn.brivovia.library.uilib.adapter.downloadbtn.BaseDownloadListAdapter;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownloadButtonHelper;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownloadItemViewHolder;
import cn.brivovia.library.util.CommonUtil;
import cn.brivovia.library.util.StringUtil;
import cn.brivovia.modules.account.AccountManager2;

import com.aligame.gamemanager.supreme.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 破解版游戏列表的 Adapter
 *
 */

public final class CrackGameAdapter extends BaseDownloadListAdapter {

    /**
     * Must be set before the adapter is used, since getCount and getView read it directly; each
     * entry is one row.
     */
    public List<DownLoadItemDataWrapper> items;

    /**
     * Added to stat records and passed to DownloadHelper.installWithStat.
     */
    public String statSource;

    /**
     * Used to look up string resources for the subscribe button and the login prompt.
     */
    final BrivoViaClientApplication app;

    private Context context;

    private final ImageLoaderConfig imageLoader;
    private final DisplayOptions imageOptions;

    /**
     * Shared helper that draws the download status text and the button state from a wrapper;
     * getView calls it on every bind.
     */
    private final DownloadButtonHelper downloadHelper;

    public CrackGameAdapter(Context context) {
        super(context);
        this.context = context;

        app = BrivoViaClientApplication.getInstance();

        imageLoader = ImageLoaderConfig.getInstance();
        imageOptions = ImageOptionsFactory.roundCornerPx(10);

        downloadHelper = DownloadButtonHelper.getInstance();
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // Ids are just positions, so they change whenever items is reordered.
        return position;
    }

    @Override
    public final View getView(int position, View view, ViewGroup viewgroup) {
        LayoutInflater inflater = LayoutInflater.from(context);
        DownLoadItemDataWrapper wrapper = items.get(position);
        ItemViewHolder holder = null;
        // A row is inflated only when there is no view to reuse. The holder stored in the view's
        // tag saves the findViewById lookups on later binds.
        if (view == null) {
            holder = new ItemViewHolder();
            view = inflater.inflate(R.layout.layout_crack_game_list_item, viewgroup, false);
            holder.rankText = (TextView) view.findViewById(R.id.tvRank);
            holder.appIcon = (NGImageView) view.findViewById(R.id.ivAppIcon);
            holder.giftIcon = view.findViewById(R.id.ivGiftIcon);
            holder.activityIcon = (NGImageView) view.findViewById(R.id.ivActivityIcon);
            holder.appNameText = (TextView) view.findViewById(R.id.tvAppName);
            holder.activityInfoIcon = (NGImageView) view.findViewById(R.id.ivActivityInfo);
            holder.gameInfoLayout = (LinearLayout) view.findViewById(R.id.llGameInfo);
            holder.gameInfoText = (TextView) view.findViewById(R.id.tvGameInfo);
            holder.ratingBar = (RatingBar) view.findViewById(R.id.rbGameScore);
            holder.commentLogo = (ImageView) view.findViewById(R.id.ivCommentLogo);
            holder.commentCount = (TextView) view.findViewById(R.id.tvCommentCount);
            holder.downloadInfoLayout = (LinearLayout) view.findViewById(R.id.llDownloadInfo);
            holder.stateIcon = (NGImageView) view.findViewById(R.id.ivStateIcon);
            holder.speedText = (TextView) view.findViewById(R.id.tvDownloadSpeed);
            holder.operateButton = (CircularProgressButton) view.findViewById(R.id.btnOperate);
            holder.progressText = (SmoothProgressTextView) view.findViewById(R.id.tvProgress);
            view.setTag(holder);
        } else {
            holder = ((ItemViewHolder) view.getTag());
        }

        CircularProgressButton button = holder.operateButton;
        // A new listener is built on every bind, so a recycled button always acts on the wrapper
        // and position of the row it currently shows.
        ButtonClickListener listener = new ButtonClickListener(wrapper, position);
        button.setOnClickListener(listener);

        if (wrapper != null && holder != null) {
            holder.appIcon.loadImage(wrapper.getAppIconUrl(), imageOptions);
            if (wrapper.hasGift()) {
                holder.giftIcon.setVisibility(View.VISIBLE);
            } else {
                holder.giftIcon.setVisibility(View.GONE);
            }
            String appName = wrapper.getGameName();
            String sinaName = wrapper.getGame().base.shortName;
            // The text shown is getGameName(); the short name only takes part in the emptiness
            // check.
            if (!appName.isEmpty() || !sinaName.isEmpty()) {
                holder.appNameText.setText(appName);
            }
            boolean isExcellent = wrapper.getGame().getIsExcellent();
            String url = wrapper.getActivityIconUrl(false);

            // The activity icon shows only when there is an icon URL and the game is not flagged
            // excellent. Otherwise it is hidden, so a reused row does not keep an old icon.
            if (!url.isEmpty() && !isExcellent) {
                holder.activityIcon.setVisibility(View.VISIBLE);
                holder.activityIcon.loadImage(url, R.drawable.activity_horizontal_icon);
            } else {
                holder.activityIcon.setVisibility(View.GONE);
            }
            String subject = wrapper.getGame().getCategory();
            boolean isSimple = wrapper.getGame().getIsSimple();
            String status = wrapper.getGame().getStatus();
            long fileSize = wrapper.getFileSize();

            // 设置游戏信息
            StringBuffer sb = new StringBuffer();
            // 主题
            if (!subject.isEmpty()) {
                sb.append(subject);
            }
            // 文件大小
            if (fileSize > 0) {
                // Example: category "RPG", a positive file size and a non-simple game with status
                // "S" give "RPG | <formatted size>B | S". The separators are added even when the
                // category is empty, so such a line starts with " | ".
                sb.append(" | ");
                sb.append(CommonUtil.formatFileSize(fileSize));
                sb.append("B");
            }
            if (!isSimple && !status.isEmpty()) {
                sb.append(" | ");
                sb.append(status);
            }

            holder.gameInfoText.setText(sb.toString());

            String avgScore = wrapper.getGame().getAvgScore();
            if (!avgScore.isEmpty()) {
                // The score arrives as text and is parsed, so "4.5" sets a rating of 4.5; an empty
                // score skips the call.
                holder.ratingBar.setRating(Float.parseFloat(avgScore));
            }

            int commentsCount = wrapper.getGame().getCommentCount();
            if (commentsCount > 0) {
                holder.commentLogo.setVisibility(View.VISIBLE);
                // For 5 comments the text reads "(5)".
                holder.commentCount.setText("(" + commentsCount + ")");
            } else {
                // 复用的item需清除上一条的评论数
                holder.commentLogo.setVisibility(View.GONE);
                holder.commentCount.setText("");
            }
            // 处理状态显示与控制
            if (wrapper.getDownloadRecord() == null) {
                holder.gameInfoLayout.setVisibility(View.VISIBLE);
                holder.downloadInfoLayout.setVisibility(View.GONE);
            } else {
                holder.gameInfoLayout.setVisibility(View.GONE);
                holder.downloadInfoLayout.setVisibility(View.VISIBLE);
                downloadHelper.bindDownloadStatusText(holder.speedText, holder.stateIcon, wrapper, wrapper.getCurSpeed());
            }

            // Runs for every row, with or without a record, so the button always reflects the
            // wrapper's current state.
            downloadHelper.updateButtonState(holder.operateButton, holder.progressText, wrapper);

        }

        return view;
    }

    @Override
    public final void subscribe(final DownLoadItemDataWrapper wrapper, final CircularProgressButton button) {
        // Ids of zero or below are ignored before the button is touched.
        final int gameId = wrapper.getGameId();
        if (gameId <= 0) {
            return;
        }
        // The button stays disabled while the subscription is pending, so repeated taps do
        // nothing. Only a failed or cancelled login re-enables it here.
        button.setEnabled(false);
        button.setText(app.getString(R.string.text_subscribe));
        // The framework calls back with a boolean "result", and only true goes on to
        // performSubscribe; when already signed in, the subscription is sent at once.
        if (!AccountManager2.getInstance().isLogin() || AccountManager2.isLoginExpired()) {
            StatAggregator.getInstance().recordFourFields("btn_signindialog", "gz", "", "");
            Bundle bundel = new Bundle();
            bundel.putInt("login_from", 1);
            bundel.putString("title", app.getString(R.string.login));
            bundel.putString("content", app.getString(R.string.subscribe_login_notice));
            bundel.putString("type", "floatview");
            bundel.putInt("login_callback_style", 1);
            FrameworkContext.getInstance().getEnvironment().sendMessageForResult("msg_account_login", bundel, new IResultListener() {
                @Override
                public void onResult(Bundle bundle) {
                    boolean result = bundle.getBoolean("result");
                    if (result) {
                        performSubscribe(wrapper, button);
                    } else {
                        button.setEnabled(true);
                        button.setText(app.getString(R.string.text_subscribe));
                    }
                }
            });
        } else {
            performSubscribe(wrapper, button);
        }
        // Recorded once per tap whatever the login outcome. With statSource "list" and gameId 42
        // the key is "btn_bookonlinegame`list`42`"; a null statSource becomes the text "null".
        StatAggregator.getInstance().recordKeyCounted("btn_bookonlinegame`" + this.statSource + "`" + gameId + "`", true);
    }

    /**
     * Follows the game for the signed-in account (see SubscribeController); the follow state
     * change that comes back refreshes the row's button.
     */
    private void performSubscribe(DownLoadItemDataWrapper wrapper, CircularProgressButton button) {
        // The game parcel and a StatInfo for the success stat travel together in one
        // subscribe_game_force message; nothing comes back to this method.
        Bundle bundle = new Bundle();
        bundle.putParcelable("game_info", wrapper.getGame());
        bundle.putParcelable("statInfo", new StatInfo("bookonlinegamesuccess", this.statSource, String.valueOf(wrapper.getGameId()), ""));
        FrameworkContext.getInstance().getEnvironment().sendMessage("subscribe_game_force", bundle);
    }

    /**
     * Adds the rating and comment views to the fields shared with other download lists; getView
     * fills all of them once, when a row is inflated.
     */
    static final class ItemViewHolder extends DownloadItemViewHolder {
        public RatingBar ratingBar;
        public ImageView commentLogo;
        public TextView commentCount;
    }

    final class ButtonClickListener implements View.OnClickListener {
        private DownLoadItemDataWrapper wrapper;
        private int position;

        public ButtonClickListener(DownLoadItemDataWrapper wrapper, int position) {
            this.wrapper = wrapper;
            this.position = position;
        }

        @Override
        public final void onClick(View v) {
            // Taps on rows with no wrapper or with empty content do nothing, not even send the
            // stat event.
            if (wrapper == null) {
                return;
            }
            if (wrapper.isContentNull()) {
                return;
            }

            DownloadRecord record = wrapper.getDownloadRecord();
            int gameId = wrapper.getGameId();
            String pkgName = wrapper.getPkgName();

            // The reported position is the row position plus the adapter's stat offset, e.g. row 3
            // with offset 10 is sent as "13".
            StatEventSender.sendEvent(CrackGameAdapter.this.statAction, CrackGameAdapter.this.statPage, wrapper.getGameIdStr(),
                null, String.valueOf(position + CrackGameAdapter.this.statPositionOffset));

            CircularProgressButton button = (CircularProgressButton) v;
            String text = button.getText().toString();
            ButtonState state = button.state;
            // A button that has no state yet is handled as IDLE.
            if (state == null) {
                state = ButtonState.IDLE;
            }
            switch (v.getId()) {
                case R.id.btnOperate:
                    // The order of checks matters. A determinate progress pauses the download, and
                    // an indeterminate button, in any state, deletes the task when a record
                    // exists. The label is compared only when neither of these applies.
                    if (ButtonState.PROGRESS == state) {
                        boolean indeterminate = button.indeterminate;
                        if (!indeterminate) {
                            DownloadAssistant.pauseDownload(gameId, pkgName, true);
                            break;
                        }
                    }

                    if (button.indeterminate) {
                        if (record != null) {
                            DownloadAssistant.deleteDownloadTask(record, false);
                        }
                        break;
                    }

                    // 继续下载
                    if (text.equals(CrackGameAdapter.this.continueText)) {
                        // For the continue label, a record whose downloadState is 3 is never
                        // resumed. errorState 400 or 401 sends it to installWithStat, and any
                        // other errorState does nothing. Every other case resumes the download.
                        if (record != null && record.downloadState == 3) {
                            if (record.errorState == 400) {
                                DownloadHelper.installWithStat(record, CrackGameAdapter.this.statSource);
                                break;
                            } else if (record.errorState == 401) {
                                DownloadHelper.installWithStat(record, CrackGameAdapter.this.statSource);
                                break;
                            } else {
                                break;
                            }
                        } else {
                            DownloadAssistant.resumeDownload(gameId, pkgName, false);
                            break;
                        }

                        // 下载
                    } else if (text.equals(CrackGameAdapter.this.downloadText)) {
                        // Download and upgrade both send download_start_download_app with the
                        // wrapper and the check-before-download flag. Only download also sends the
                        // ad stat, and only when the game's Stat has a non-empty adp.
                        StatEventSender.sendEvent("btn_down", CrackGameAdapter.this.statSource, wrapper.getGameIdStr(), "");
                        Stat gameStat = wrapper.getGameStat();
                        if (gameStat != null) {
                            if (!StringUtil.isEmpty(gameStat.adp)) {
                                StatEventSender.sendEvent(null, "ad_down", "sy", wrapper.getGameIdStr(),
                                    null, gameStat.adm, gameStat.adp);// 广告下载统计
                                Stat.addStat(gameStat, "ad_click");
                            }
                        }

                        Bundle params = new Bundle();
                        params.putParcelable("bundle_download_item_data_wrapper", wrapper);
                        params.putBoolean("bundle_download_check_before_download", true);
                        FrameworkContext.getInstance().getEnvironment().sendMessage("download_start_download_app", params);
                        break;
                        // 预定
                    } else if (text.equals(CrackGameAdapter.this.subscribeText)) {
                        subscribe(wrapper, button);
                        break;
                        // 打开
                    } else if (text.equals(CrackGameAdapter.this.openText)) {
                        // Type 1 games are launched by package name through a message and counted
                        // under a btn_open key that ends with the local time formatted as
                        // yyyyMMddHHmmss. Type 2 games go to H5GameLauncher and are counted under
                        // btn_entergame. Any other type only breaks out.
                        if (wrapper.getGameType() == 1) {
                            Bundle params = new Bundle();
                            params.putString("pkg_name", pkgName);
                            FrameworkContext.getInstance().getEnvironment().sendMessage("base_biz_launch_app", params);
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
                            Date date = new Date(System.currentTimeMillis());
                            // btn_open: 打开游戏
                            StatAggregator.getInstance().recordKeyCounted("btn_open`" + CrackGameAdapter.this.statSource +
                                "`" + gameId + "`" + sdf.format(date), true);
                        } else if (wrapper.getGameType() == 2) {
                            H5GameLauncher.launch(wrapper.getGame());
                            // btn_entergame: 进入游戏
                            StatAggregator.getInstance().recordKeyCounted("btn_entergame`" + CrackGameAdapter.this.statSource +
                                "`" + gameId + "`", true);
                        }
                        break;
                        // 升级
                    } else if (text.equals(CrackGameAdapter.this.upgradeText)) {
                        StatEventSender.sendEvent("btn_upgrade", CrackGameAdapter.this.statSource, wrapper.getGameIdStr(), "");
                        Bundle params = new Bundle();
                        params.putParcelable("bundle_download_item_data_wrapper", wrapper);
                        params.putBoolean("bundle_download_check_before_download", true);
                        FrameworkContext.getInstance().getEnvironment().sendMessage("download_start_download_app", params);
                        break;
                        // 删除
                    } else if (text.equals(CrackGameAdapter.this.deleteText)) {
                        Bundle params = new Bundle();
                        params.putParcelable("download_record", wrapper.getDownloadRecord());
                        // Delete only raises a notification asking for confirmation; the record
                        // itself is not removed here.
                        FrameworkContext.getInstance().getEnvironment().sendNotification(Event.create("base_biz_prompt_to_ask_delete_download_record", params));
                        break;
                        // 解压
                    } else if (text.equals(CrackGameAdapter.this.extractText)) {
                        if (record != null) {
                            // Extract hands the record to installWithStat and resets the wrapper's
                            // extracting progress to 0; with no record the tap does nothing.
                            DownloadHelper.installWithStat(record, CrackGameAdapter.this.statSource);
                            wrapper.setExtractingProgress(0);
                        }
                        break;
                    }
            }
        }
    }
}
