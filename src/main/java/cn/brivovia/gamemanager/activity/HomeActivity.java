package cn.brivovia.gamemanager.activity;

import cn.brivovia.framework.adapter.BaseActivityWrapper;

/**
 * The activity that hosts the home page (HomeFragment).
 */
public class HomeActivity extends BaseActivityWrapper {
}
