/*
 * Builds one row of a game ranking list from an inflated layout. Each of the four constructors
 * runs init, which fills the public child-view fields, so outside code can set the icon, name and
 * sort image directly. bindDownloadData then passes the download state to the shared
 * DownloadButtonHelper to drive the progress button.
 */
package cn.brivovia.gamemanager.home.index.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.brivovia.library.imageloader.ImageOptionsFactory;
import cn.brivovia.library.imageloader.NGImageView;
import cn.brivovia.library.imageloader.options.DisplayOptions;
import cn.brivovia.library.uilib.adapter.cpb.CircularProgressButton;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownloadButtonHelper;

import com.aligame.gamemanager.supreme.R;

public class GameRankItemView extends RelativeLayout {

    public NGImageView appIcon;

    public TextView appName;

    public CircularProgressButton downloadButton;

    public ImageView sortImage;

    public DisplayOptions imageOptions;

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public GameRankItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    public GameRankItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public GameRankItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public GameRankItemView(Context context) {
        super(context);
        init(context);
    }

    /**
     * Delegates the button's look to the DownloadButtonHelper singleton and passes null for its
     * second argument; the wrapper carries the item's download data.
     */
    public final void bindDownloadData(DownLoadItemDataWrapper wrapper) {
        DownloadButtonHelper.getInstance().updateButtonState(downloadButton, null, wrapper);
    }


    /**
     * Inflates the layout with this view as parent, so the lookups below find the children; any
     * later use of the fields depends on this having run in the constructor.
     */
    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.index_game_rank_item_view, this);
        appIcon = (NGImageView) findViewById(R.id.ivAppIcon);
        appName = (TextView) findViewById(R.id.tvAppName);
        downloadButton = (CircularProgressButton) findViewById(R.id.btnItemButton);
        sortImage = (ImageView) findViewById(R.id.img_game_sort);
        // A display-options object is created once per row and exposed for the code that loads
        // images into this view.
        imageOptions = ImageOptionsFactory.create(context);
    }


}
