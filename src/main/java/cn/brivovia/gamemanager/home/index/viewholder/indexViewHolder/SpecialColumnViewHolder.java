/*
 * Renders a special column panel: a banner image, title, summary and an optional period line, all
 * inside the index_special_column content layout. The constructor looks up the views and builds
 * one DisplayOptions that every banner load reuses. bind sets the header title, loads the banner,
 * fills the texts, and makes the whole item open the column through SpecialColumnClickListener.
 */
package cn.brivovia.gamemanager.home.index.viewholder.indexViewHolder;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.brivovia.gamemanager.home.index.model.pojo.panel.AbsPanelData;
import cn.brivovia.gamemanager.home.index.model.pojo.panel.PanelSpecialColumn;
import cn.brivovia.library.imageloader.DefaultDisplayer;
import cn.brivovia.library.imageloader.DisplayerWrapper;
import cn.brivovia.library.imageloader.ImageOptionsFactory;
import cn.brivovia.library.imageloader.NGImageView;
import cn.brivovia.library.imageloader.options.DisplayOptions;

import com.aligame.gamemanager.supreme.R;

public final class SpecialColumnViewHolder extends BaseListViewHolder {
    private View holderView;
    private NGImageView bannerView;
    private TextView titleView;
    private TextView contentView;
    private TextView periodView;
    private DisplayOptions imageOptions;

    public SpecialColumnViewHolder(ViewGroup parent) {
        super(parent);
        holderView = itemView.findViewById(R.id.index_special_column_holder);
        bannerView = (NGImageView) itemView.findViewById(R.id.index_special_column_banner);
        titleView = (TextView) itemView.findViewById(R.id.index_special_column_title);
        contentView = (TextView) itemView.findViewById(R.id.index_special_column_content);
        periodView = (TextView) itemView.findViewById(R.id.index_special_column_period);

        // The banner's background color is set once here; each bind only changes its image.
        bannerView.setBackgroundColor(itemView.getContext().getResources().getColor(R.color.color_ebebeb));
        DisplayOptions options = ImageOptionsFactory.defaultOptions();
        // The default displayer is wrapped in a DisplayerWrapper. The options are built once per
        // holder and passed to every loadImage call.
        options.displayer = new DisplayerWrapper(new DefaultDisplayer());
        imageOptions = options;
    }

    /**
     * The header shows no "more" arrow; bind still sets the panel title.
     */
    @Override
    protected final boolean isMoreVisible() {
        return false;
    }

    @Override
    protected final int getContentLayoutRes() {
        return R.layout.index_special_column;
    }

    @Override
    public final void bind(AbsPanelData object) {
        bind((PanelSpecialColumn) object);
    }

    @Override
    public final void bind(Object object) {
        bind((PanelSpecialColumn) object);
    }

    private void bind(PanelSpecialColumn data) {
        super.bind(data);

        setTitle(data.panelTitle);

        // The URL is reset to null before each load, so a reused view starts from no URL before
        // data.imgUrl is fetched.
        bannerView.setImageURL(null);
        bannerView.loadImage(data.imgUrl, imageOptions);

        titleView.setText(data.title);
        contentView.setText(data.summary);
        // The listener is set on itemView, so a tap anywhere in the panel opens the column. A new
        // listener captures this bind's data.
        itemView.setOnClickListener(new SpecialColumnClickListener(this, data));

        // A null or empty termsDesc hides the period line with GONE, so it takes no space.
        // Otherwise the line is shown and filled, which also restores it on a reused holder.
        if (TextUtils.isEmpty(data.termsDesc)) {
            periodView.setVisibility(View.GONE);
        } else {
            periodView.setVisibility(View.VISIBLE);
            periodView.setText(data.termsDesc);
        }
    }
}
