/*
 * LoopPagerAdapter calls createHolder for every page it instantiates, so each page has its own
 * holder.
 */
package cn.brivovia.library.uilib.generic.loopviewpager;

/**
 * Makes a new page holder each time the looping pager needs a page view.
 */
public interface PageHolderCreator {
    LoopPagerHolder createHolder();
}
