/*
 * Keeps home-page decorations in step with list scrolling, based on the first visible child. It
 * drives the panel adapter's sticky and expanded states and animates the navigation holder toward
 * its full scroll. It also moves the floating board through its four states and shifts the top
 * background. floatingBoardVisible and scrollOffsetY live on the fragment and carry state between
 * calls, so changing them elsewhere changes what the next scroll does. When no child is attached,
 * nothing is updated.
 */
package cn.brivovia.gamemanager.home.index.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.brivovia.gamemanager.home.index.adapter.PanelAdapter;
import cn.brivovia.gamemanager.home.index.viewholder.indexViewHolder.NavigationAnimatorListener;
import cn.brivovia.gamemanager.home.index.viewholder.indexViewHolder.NavigationAnimatorUpdateListener;
import cn.brivovia.gamemanager.home.index.viewholder.indexViewHolder.NavigationViewHolder;
import cn.brivovia.gamemanager.home.main.home.view.IndexFloatingShowBoardView;
import cn.brivovia.library.stat.log.StatLogger;

final class IndexScrollListener extends RecyclerView.OnScrollListener {
    final HomeIndexFragment fragment;

    IndexScrollListener(HomeIndexFragment homeIndexFragment) {
        this.fragment = homeIndexFragment;
    }

    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        StatLogger.debug("rec_scroll" + dx + ":" + dy);
        View childAt = this.fragment.recyclerView.getChildAt(0);
        if (childAt != null) {
            int childLayoutPosition = this.fragment.recyclerView.getChildLayoutPosition(childAt);
            // When the sticky-state child has reached or passed the top, the sticky offset follows
            // its top. setState(0) runs only while the board is not yet marked visible, that is,
            // on the first such scroll.
            if (this.fragment.panelAdapter.getStateAt(childLayoutPosition) == this.fragment.panelAdapter.stickyState) {
                int top = childAt.getTop();
                if (top <= 0) {
                    if (!this.fragment.floatingBoardVisible) {
                        this.fragment.panelAdapter.setState(0);
                    }
                    this.fragment.panelAdapter.setStickyOffset(top);
                    this.fragment.floatingBoardVisible = true;
                }
            } else if (childLayoutPosition < this.fragment.panelAdapter.expandedPosition) {
                if (this.fragment.floatingBoardVisible) {
                    this.fragment.panelAdapter.setState(4);
                }
                this.fragment.floatingBoardVisible = false;
            } else if (childLayoutPosition > this.fragment.panelAdapter.expandedPosition) {
                // Below expandedPosition, an unfinished navigation holder is animated from
                // currentScroll to scrollRange over 250 ms. currentHolder is cast to
                // NavigationViewHolder. isAnimating, set here, keeps another animator from
                // starting until something clears it.
                PanelAdapter panelAdapter = this.fragment.panelAdapter;
                if (panelAdapter.currentHolder != null) {
                    NavigationViewHolder navigationViewHolder = (NavigationViewHolder) panelAdapter.currentHolder;
                    boolean reachedEnd = navigationViewHolder.currentScroll >= navigationViewHolder.scrollRange;
                    if (!(reachedEnd || navigationViewHolder.isAnimating || navigationViewHolder.currentScroll >= navigationViewHolder.scrollRange)) {
                        navigationViewHolder.isAnimating = true;
                        com.nineoldandroids.animation.ValueAnimator animator = com.nineoldandroids.animation.ValueAnimator.ofInt(new int[]{navigationViewHolder.currentScroll, navigationViewHolder.scrollRange});
                        animator.setDuration(250);
                        animator.addUpdateListener(new NavigationAnimatorUpdateListener(navigationViewHolder));
                        animator.addListener(new NavigationAnimatorListener(navigationViewHolder));
                        animator.start();
                    }
                }
            }
            if (this.fragment.floatingBoardListener != null) {
                IndexFloatingShowBoardView.FloatingBoardListener boardListener = this.fragment.floatingBoardListener;
                StatLogger.debug("indexFloatingShow: state:" + boardListener.state + " dy:" + dy + " currentMargin:" + boardListener.currentMargin);
                // Moves the floating board along with the scroll and switches its state at the edges
                switch (boardListener.state) {
                    case -2:
                        if (dy < 0) {
                            boardListener.setState(1);
                            break;
                        }
                        break;
                    // In state -1, a positive dy lowers the margin by dy. With board height 100,
                    // margin 0 and dy 30 per call, the margin goes -30, -60, -90, -120, and the
                    // fourth call switches to -2. A dy of 0 or less switches to 1.
                    case -1:
                        if (dy > 0) {
                            boardListener.currentMargin -= dy;
                            boardListener.updateMargin();
                            if (boardListener.currentMargin < (-boardListener.boardView.getHeight())) {
                                boardListener.setState(-2);
                            }
                            break;
                        }
                        boardListener.setState(1);
                        break;
                    // State 1 mirrors this: a negative dy raises the margin, and passing maxMargin
                    // moves to 2. A dy of 0 or more goes back to -1. States -2 and 2 react only to
                    // a scroll in the opposite direction.
                    case 1:
                        if (dy < 0) {
                            boardListener.currentMargin -= dy;
                            boardListener.updateMargin();
                            if (boardListener.currentMargin > boardListener.maxMargin) {
                                boardListener.setState(2);
                            }
                            break;
                        }
                        boardListener.setState(-1);
                        break;
                    case 2:
                        if (dy > 0) {
                            boardListener.setState(-1);
                            break;
                        }
                        break;
                }
            }
            // The background offset accumulates -dy and is clamped at 0, so it never moves below
            // its start. From 0, dy 40 gives -40; then dy -100 gives 60, which is clamped to 0.
            this.fragment.scrollOffsetY = this.fragment.scrollOffsetY - ((float) dy);
            this.fragment.scrollOffsetY = this.fragment.scrollOffsetY > 0.0f ? 0.0f : this.fragment.scrollOffsetY;
            this.fragment.topBackgroundView.setY(this.fragment.scrollOffsetY);
        }
    }
}
