package cn.brivovia.gamemanager.game.gamedetail.viewholder;

/**
 * Only callback b acts: it notifies hideListener when one is set. The other three callbacks do
 * nothing.
 */
public final class HeaderAnimationListener implements com.d.a.a_2.a_3 {
    final HeaderCanvasView canvas;

    public HeaderAnimationListener(HeaderCanvasView canvasview) {
        canvas = canvasview;
    }

    @Override
    public final void a(com.d.a.a_2 animator) {
    }

    /**
     * 通知view隐藏
     */
    @Override
    public final void b(com.d.a.a_2 animator) {
        if (this.canvas.hideListener != null) {
            this.canvas.hideListener.onHide();
        }

    }

    @Override
    public final void c(com.d.a.a_2 animator) {
    }

    @Override
    public final void d(com.d.a.a_2 animator) {
    }
}
