package cn.brivovia.im.push.listener;

import cn.brivovia.im.push.model.message.CommonDataInfo;

/**
 * Hears pushed common data of the types it registered for.
 */
public interface CommonDataListener {

    /**
     * @return true when the data is used up here: the listeners after this one do not hear it
     */
    boolean onCommonData(CommonDataInfo commonDataInfo);
}
