/*
 * Lets an NGCall go out only when there is a call and a network connection. The cache constant is
 * a plain value for callers to use.
 */
package cn.brivovia.library.network.maso.concurrent;

import cn.brivovia.library.network.NetworkUtil;
import cn.brivovia.library.network.net.request.NetRequestManager;

import com.alibaba.mbg.maga.android.core.adapter.NGCall;

/**
 * Decides whether an NGCall goes out, and with what cache control.
 */
public final class RequestDispatcher {

    /** Answers of a call may be served from the memory cache for this many seconds. */
    public static final int DEFAULT_CACHE_CONTROL = 300;

    private RequestDispatcher() {
    }

    /**
     * True when the call can be sent: there is one and the device is online. The listener is the
     * one the caller will hand to the call; it is not called here.
     */
    public static boolean prepare(NGCall<?> call, Object listener) {
        // A null call gives false without checking the network. The network check uses the context
        // that NetRequestManager holds.
        return call != null && NetworkUtil.isNetworkAvailable(NetRequestManager.getContext());
    }
}
