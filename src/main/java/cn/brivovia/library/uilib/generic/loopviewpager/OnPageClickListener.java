/*
 * Receives taps on LoopPagerAdapter's pages with the item index, already reduced from the page
 * index.
 */
package cn.brivovia.library.uilib.generic.loopviewpager;

/**
 * Told which item a tap on a looping pager's page showed.
 */
public interface OnPageClickListener {
    void onPageClick(int position);
}
