package cn.brivovia.gamemanager;

import cn.brivovia.framework.adapter.BaseActivityWrapper;

/**
 * The activity that hosts a business page; the framework starts one for each page opened in it
 * and it shows the page its intent names.
 */
public class BrivoviaBizActivity extends BaseActivityWrapper {
}
