package cn.brivovia.gamemanager.home.index.viewholder.indexViewHolder;

public final class NavigationAnimatorListener implements com.d.a.a_2.a_3 {
    final NavigationViewHolder holder;

    public NavigationAnimatorListener(NavigationViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void a(com.d.a.a_2 animation) {

    }

    /**
     * Only b has an effect: it lets the holder accept a new animation. The other callbacks do
     * nothing.
     */
    @Override
    public void b(com.d.a.a_2 animation) {
        holder.isAnimating = false;
    }

    @Override
    public void c(com.d.a.a_2 animation) {

    }

    @Override
    public void d(com.d.a.a_2 animation) {

    }
}
