package cn.brivovia.hybird;

import cn.brivovia.genericframework.ui.BaseViewPagerFragment;

/**
 * A page of tabs whose pages (native or web) are told the page that holds them.
 */
public abstract class BaseTabFragment extends BaseViewPagerFragment {
}
