/*
 * Turns every message it receives, whatever its content, into one network request. It takes a new
 * id from generator instance 1, builds the request from that id and sends it with the service as
 * the receiver of the result.
 */
package cn.brivovia.gamemanager.download;

import android.os.Handler;
import android.os.Message;

import cn.brivovia.library.network.net.id.RequestIdGenerator;
import cn.brivovia.library.network.net.request.NetRequestFactory;
import cn.brivovia.library.network.net.request.NetRequestManager;

/**
 * 收到消息时发起网络请求，结果回调给 {@link DownloadService}
 */
final class DownloadServiceHandler extends Handler {
    final DownloadService service;

    DownloadServiceHandler(DownloadService service) {
        this.service = service;
    }

    @Override
    public final void handleMessage(final Message msg) {
        String requestId = RequestIdGenerator.getInstance(1).nextId();
        NetRequestManager.getInstance().sendRequest(NetRequestFactory.createRequest(requestId), this.service);
    }
}
