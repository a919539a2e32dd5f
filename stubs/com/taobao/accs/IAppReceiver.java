/*
 * Stand-in for the ACCS push channel SDK (com.taobao.accs), which cannot be had: what an app
 * hands in when it binds to the channel, to hear how the binding went.
 */
package com.taobao.accs;

public interface IAppReceiver {

    /**
     * @param errorCode ACCSManager.BIND_OK, or why the binding failed
     */
    void onBindApp(int errorCode);
}
