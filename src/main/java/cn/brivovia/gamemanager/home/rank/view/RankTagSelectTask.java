/*
 * Runnable posted from RankFragment.onCreateView that reruns selectTag with the stored tag and the
 * adapter's tag list. fragment.adapter must be set by the time it runs.
 */
package cn.brivovia.gamemanager.home.rank.view;

final class RankTagSelectTask implements Runnable {
    final RankFragment fragment;
    final String tag;

    RankTagSelectTask(RankFragment fragment, String tag) {
        this.fragment = fragment;
        this.tag = tag;
    }

    @Override
    public final void run() {
        fragment.selectTag(tag, fragment.adapter.tagList);
    }
}
