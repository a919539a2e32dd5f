/*
 * Binds a PanelBanner to a looping pager and a page indicator, with BannerPageChangeListener
 * driving the indicator and BannerClickListener handling taps. Auto-scroll runs while the row is
 * shown and stops when it is hidden, and the slide notifications can switch it in between.
 */
package cn.brivovia.gamemanager.home.index.viewholder.indexViewHolder;

import android.view.View;
import android.view.ViewGroup;

import cn.brivovia.genericframework.basic.Event;
import cn.brivovia.genericframework.basic.FrameworkContext;
import cn.brivovia.genericframework.basic.NotificationListener;
import cn.brivovia.gamemanager.home.index.model.pojo.panel.AbsPanelData;
import cn.brivovia.gamemanager.home.index.model.pojo.panel.PanelBanner;
import cn.brivovia.library.uilib.generic.PageIndicator;
import cn.brivovia.library.uilib.generic.loopviewpager.LoopPagerAdapter;
import cn.brivovia.library.uilib.generic.loopviewpager.NGLoopViewPager;
import cn.brivovia.library.uilib.generic.transformer.DefaultPageTransformer;

import com.aligame.gamemanager.supreme.R;

import java.util.ArrayList;

/**
 * Carousel panel for the home index. It listens for "slide_view_start" and "slide_view_stop" so
 * other code can pause and resume auto-scrolling. Each holder listens while its row is attached to
 * a window.
 */
public final class BannerViewHolder extends AbsPanelViewHolder implements NotificationListener, View.OnAttachStateChangeListener {
    /**
     * Package-private so BannerPageChangeListener can move it when a page is selected.
     */
    PageIndicator pageIndicator;
    private ArrayList<String> imageUrls = new ArrayList<>();
    private NGLoopViewPager viewPager;

    /**
     * Both bind overloads cast to PanelBanner, so any other data type throws ClassCastException.
     */
    @Override
    public final void bind(AbsPanelData absPanelData) {
        bindBanner((PanelBanner) absPanelData);
    }

    @Override
    public final void bind(Object data) {
        bindBanner((PanelBanner) data);
    }

    public BannerViewHolder(ViewGroup viewGroup) {
        super(viewGroup, R.layout.index_banner);
        this.viewPager = (NGLoopViewPager) findView(R.id.index_banner_viewpager);
        this.pageIndicator = (PageIndicator) findView(R.id.page_indicator);
        // Registration follows itemView's attach and detach, so a holder whose row is off the
        // window receives no slide notifications.
        this.itemView.addOnAttachStateChangeListener(this);
    }

    @Override
    public final void onViewAttachedToWindow(View view) {
        FrameworkContext.getInstance().getEnvironment().registerNotification("slide_view_start", this);
        FrameworkContext.getInstance().getEnvironment().registerNotification("slide_view_stop", this);
    }

    @Override
    public final void onViewDetachedFromWindow(View view) {
        FrameworkContext.getInstance().getEnvironment().unregisterNotification("slide_view_start", this);
        FrameworkContext.getInstance().getEnvironment().unregisterNotification("slide_view_stop", this);
    }

    private void bindBanner(PanelBanner panelBanner) {
        // The pager is only rebuilt when a different panel is bound
        boolean panelChanged = this.panelData != panelBanner;
        // The comparison must be taken before super.bind, which overwrites panelData. It compares
        // references, so rebinding the same object keeps the current adapter and page, while an
        // equal but distinct PanelBanner still rebuilds.
        super.bind(panelBanner);
        if (panelChanged) {
            this.viewPager.setLoopAdapter(new LoopPagerAdapter<>(new BannerPageFactory(this), panelBanner.imageList));
            NGLoopViewPager nGLoopViewPager = this.viewPager;
            // Each rebuild sets the auto-scroll interval to 6000 and installs a fresh
            // DefaultPageTransformer.
            nGLoopViewPager.autoScrollInterval = 6000L;
            nGLoopViewPager.setPageTransformer(true, new DefaultPageTransformer());
            this.pageIndicator.setPageCount(panelBanner.imageList.size());
            this.viewPager.setOnPageChangeListener(new BannerPageChangeListener(this, panelBanner));
            // The click and page listeners capture this panelBanner, so they are replaced on every
            // rebuild to match the new images.
            this.viewPager.onPageClickListener = new BannerClickListener(this, panelBanner);
        }
    }

    @Override
    public final void onShow() {
        super.onShow();
        // Auto-scroll starts each time the row is shown; onHide stops it, and onNotify can do
        // either in between.
        this.viewPager.startAutoScroll();
    }

    @Override
    public final void onHide() {
        super.onHide();
        this.viewPager.stopAutoScroll();
    }

    @Override
    public final void onNotify(Event event) {
        // Events with any other name are ignored.
        if ("slide_view_start".equals(event.name)) {
            this.viewPager.startAutoScroll();
        } else if ("slide_view_stop".equals(event.name)) {
            this.viewPager.stopAutoScroll();
        }
    }
}
