package cn.brivovia.gamemanager.home.index.viewholder.indexViewHolder;

public final class NavigationAnimatorUpdateListener implements com.d.a.ae.b {
    final NavigationViewHolder holder;

    public NavigationAnimatorUpdateListener(NavigationViewHolder holder) {
        this.holder = holder;
    }

    /**
     * The value from h() is parsed from its string form, so it must print as a plain integer.
     * Anything else throws NumberFormatException.
     */
    @Override
    public void a(com.d.a.ae animation) {
        int scrollOffset = Integer.valueOf(animation.h().toString());
        holder.updateScrollOffset(scrollOffset);
    }
}
