/*
 * A plain holder that AdRequestCallback writes on each loaded answer; loadTime is in epoch
 * milliseconds.
 */
package cn.brivovia.gamemanager.ad.model;

import cn.brivovia.gamemanager.game.base.pojo.Adm;

/**
 * What a page knows of its ad: the ad last loaded (null when the last answer had none) and when
 * it was loaded.
 */
public class AdModelState {
    public Adm adm;
    public long loadTime;
}
