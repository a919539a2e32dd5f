/*
 * Stand-in for the "maga" RPC client's call object (com.alibaba.mbg.maga), which is not served.
 * One call of one API: it sends its request's "data" through the app's own transport
 * (cn.brivovia.library.network: the API host setting, NetworkTask, the JSON envelope) and reads
 * the answer into the response class with fastjson. Callbacks run on the main thread.
 */
package com.alibaba.mbg.maga.android.core.adapter;

import android.os.Handler;
import android.os.Looper;

import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.net.model.Body;
import cn.brivovia.library.network.net.model.Result;
import cn.brivovia.library.network.net.request.NetRequestFactory;
import cn.brivovia.library.network.net.request.NetRequestManager;
import cn.brivovia.library.network.net.task.NetworkTask;

import com.alibaba.fastjson.JSON;

import org.json.JSONObject;

import java.lang.reflect.Field;

public class NGCall<T> {

    /** The outcome of one call, on the main thread. */
    public interface Callback<T> {
        void onResponse(NGCall<T> call, T response);

        void onFailure(NGCall<T> call, int code, String message);
    }

    private final String api;
    private final Object request;
    private final Class<T> responseClass;
    /** Seconds an answer may be served from the cache; 0: always ask the server. */
    private int cacheSeconds;

    /**
     * @param api           the API name, e.g. "op.ad.adm.getTextPicList"
     * @param request       the request object; its "data" field is sent as the data
     * @param responseClass the class the whole answer is read into
     */
    public NGCall(String api, Object request, Class<T> responseClass) {
        this.api = api;
        this.request = request;
        this.responseClass = responseClass;
    }

    public String getApi() {
        return api;
    }

    public NGCall<T> cacheControl(int cacheSeconds) {
        this.cacheSeconds = cacheSeconds;
        return this;
    }

    /** Sends the call on a worker thread; the callback gets the answer on the main thread. */
    public void asynExecCallbackOnUI(final Callback<T> callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        Thread worker = new Thread(new Runnable() {
            @Override
            public void run() {
                T response = null;
                int code = 0;
                String message = null;
                try {
                    Request req = new Request();
                    req.setRequestPath("/api/" + api);
                    req.setMemoryCacheEnabled(cacheSeconds > 0);
                    req.setCacheTime(cacheSeconds);
                    NetworkTask task = new NetworkTask(NetRequestManager.getContext(), NetRequestFactory.buildUrl(1, req.getRequestPath()), req);
                    Body body = NetRequestFactory.createBody(NetRequestManager.getContext());
                    body.setData(new JSONObject(JSON.toJSONString(dataOf(request))));
                    task.setBody(body.toString());
                    String text = task.execute().body;
                    Result result = Result.parse(text);
                    code = result.getStateCode();
                    message = result.getStateMsg();
                    if (result.checkResult()) {
                        response = JSON.parseObject(text, responseClass);
                    }
                } catch (Exception e) {
                    code = -1;
                    message = e.toString();
                }
                final T answer = response;
                final int answerCode = code;
                final String answerMessage = message;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback == null) {
                            return;
                        }
                        if (answer != null) {
                            callback.onResponse(NGCall.this, answer);
                        } else {
                            callback.onFailure(NGCall.this, answerCode, answerMessage);
                        }
                    }
                });
            }
        }, "ngcall-" + api);
        worker.setDaemon(true);
        worker.start();
    }

    private static Object dataOf(Object request) throws IllegalAccessException {
        if (request == null) {
            return new JSONObject();
        }
        try {
            Field field = request.getClass().getField("data");
            Object data = field.get(request);
            return data == null ? new Object() : data;
        } catch (NoSuchFieldException e) {
            return request;
        }
    }
}
