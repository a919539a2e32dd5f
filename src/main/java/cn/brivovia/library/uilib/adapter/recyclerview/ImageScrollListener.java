/*
 * Maps RecyclerView scroll states to pause and resume calls on the image loader given at
 * construction.
 */
package cn.brivovia.library.uilib.adapter.recyclerview;

import android.support.v7.widget.RecyclerView;

import com.alralix.export.IImageLoader;

/**
 * Pauses image loading while a list scrolls (while it is dragged when pauseOnScroll, while it
 * flings when pauseOnFling) and resumes it when the list stops.
 */
public class ImageScrollListener extends RecyclerView.OnScrollListener {

    private final IImageLoader imageLoader;
    private final boolean pauseOnScroll;
    private final boolean pauseOnFling;

    public ImageScrollListener(IImageLoader imageLoader, boolean pauseOnScroll, boolean pauseOnFling) {
        this.imageLoader = imageLoader;
        this.pauseOnScroll = pauseOnScroll;
        this.pauseOnFling = pauseOnFling;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // Idle and any other state fall to default and resume, even if loading was never paused.
        // With both flags false, it never pauses.
        switch (newState) {
            case RecyclerView.SCROLL_STATE_DRAGGING:
                if (pauseOnScroll) {
                    imageLoader.pause();
                }
                break;
            // Settling is the state after a fling, while the list moves on its own.
            case RecyclerView.SCROLL_STATE_SETTLING:
                if (pauseOnFling) {
                    imageLoader.pause();
                }
                break;
            default:
                imageLoader.resume();
                break;
        }
    }
}
