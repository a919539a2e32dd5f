/*
 * Base class for every API operation; it fixes the order in which an operation is built, sent and
 * parsed. buildRequest makes a Request of the operation's type and lets configRequest set its path
 * and caches. execute then assembles the parameters and funnels through the send methods into one
 * execute overload, which builds the URL and body and posts them. parseResponse reads the envelope
 * and hands it to the subclass's parseResult, adding the state info. Each override point can be
 * replaced alone as long as this order holds.
 */
package cn.brivovia.library.network.net.request;

import android.content.Context;
import android.os.Bundle;

import cn.brivovia.library.network.datadroid.exception.RequestException;
import cn.brivovia.library.network.datadroid.exception.ServerException;
import cn.brivovia.library.network.datadroid.network.NetworkConnection.NetworkResponse;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;
import cn.brivovia.library.network.net.model.Body;
import cn.brivovia.library.network.net.model.RequestPage;
import cn.brivovia.library.network.net.model.Result;
import cn.brivovia.library.network.net.model.ResultState;
import cn.brivovia.library.network.net.task.NetworkTask;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/**
 * One request operation of the backend API. Its life, run by {@link NetRequestManager} on a
 * worker thread:
 * <ol>
 * <li>configure: {@link #configRequest(Request)} sets the path and the cache flags;</li>
 * <li>build parameters: {@link #execute(Context, Request)} puts the parameters together and
 * calls one of the send methods;</li>
 * <li>send: {@link #sendRequest(Context, Request, int, JSONObject)} (and its paged forms) posts
 * the body through {@link NetworkTask};</li>
 * <li>parse: {@link #parseResponse(Request, String)} reads the envelope into a {@link Result}
 * and {@link #parseResult(Result)} turns it into the Bundle the callback receives.</li>
 * </ol>
 * A thrown {@link RequestException} (its NetworkException included) or {@link ServerException}
 * reaches the callback's onRequestError; a returned Bundle reaches onRequestFinished.
 */
public abstract class NetRequest {

    /**
     * The outcome of {@link #execute(Callback)}, on the main thread.
     */
    public interface Callback {
        void onSuccess(Request request, Bundle bundle);

        /**
         * @param errorCode the server's state code or the HTTP status
         * @param errorType one of the RequestManager.ERROR_TYPE_* values
         */
        void onError(Request request, long errorCode, int errorType, String errorMsg);
    }

    /**
     * Copied into every Request that buildRequest makes.
     */
    private final int requestType;

    protected NetRequest() {
        // -1 is used when the caller gives no type.
        this(-1);
    }

    /**
     * @param requestType the type the callbacks see in {@link Request#getRequestType()}
     */
    protected NetRequest(int requestType) {
        this.requestType = requestType;
    }

    /** A new Request of this operation's type, configured by {@link #configRequest(Request)}. */
    public Request buildRequest() {
        Request request = new Request(requestType);
        // Subclasses set the path here, so every Request built for an operation has it before
        // execute runs.
        configRequest(request);
        return request;
    }

    /** Sets the path and the cache flags of the request. */
    protected void configRequest(Request request) {
    }

    /**
     * Builds the parameters and sends the request. By default the request's own parameters go
     * out as the data, with API version 1.
     */
    public Bundle execute(Context context, Request request) throws RequestException, ServerException {
        // Version 1 applies unless a subclass overrides execute.
        return sendRequest(context, request, 1, toJson(request.getParams()));
    }

    /** Sends the data, with the cache flags the request was configured with. */
    protected Bundle sendRequest(Context context, Request request, int version, JSONObject data)
            throws RequestException, ServerException {
        // Type 0 keeps "type" out of the URL; the caches follow the flags configRequest set.
        return execute(context, request, version, 0, data, request.isDataCacheEnabled(),
                request.isMemoryCacheEnabled());
    }

    /** Sends the data asking for one page (from 1) of the given size. */
    protected Bundle sendRequest(Context context, Request request, int version, JSONObject data,
                                 int page, int size) throws RequestException, ServerException {
        // The cursor is empty, so pages are selected by number only.
        return sendRequest(context, request, version, data, new RequestPage(page, size, ""));
    }

    /** Sends the data asking for the given page; the page goes out as the data's "page". */
    protected Bundle sendRequest(Context context, Request request, int version, JSONObject data,
                                 RequestPage page) throws RequestException, ServerException {
        // A non-null data object is changed in place by the "page" put, so callers that reuse
        // their object should pass a copy.
        JSONObject json = data == null ? new JSONObject() : data;
        try {
            json.put("page", page.toJson());
        } catch (JSONException e) {
            throw new ServerException(e.toString());
        }
        return sendRequest(context, request, version, json);
    }

    /** Sends the data to API version {@code version} of the request's path, without a type. */
    public Bundle execute(Context context, Request request, int version, JSONObject data,
                          boolean useDataCache, boolean useMemoryCache) throws RequestException, ServerException {
        return execute(context, request, version, 0, data, useDataCache, useMemoryCache);
    }

    /**
     * Posts the data to the request's path (API version and type in the URL) and parses the
     * answer.
     */
    public Bundle execute(Context context, Request request, int version, int type, JSONObject data,
                          boolean useDataCache, boolean useMemoryCache) throws RequestException, ServerException {
        // The URL carries the version and type, so the body carries only the client description
        // and the data.
        NetworkTask task = new NetworkTask(context, NetRequestFactory.buildUrl(version, request.getRequestPath(), type), request);
        task.setUseDataCache(useDataCache);
        task.setUseMemoryCache(useMemoryCache);
        Body body = NetRequestFactory.createBody(context);
        try {
            // A null data object becomes empty, so the server always gets a data member.
            body.setData(data == null ? new JSONObject() : data);
        } catch (JSONException e) {
            throw new ServerException(e.toString());
        }
        task.setBody(body.toString());
        NetworkResponse response = task.execute();
        // The raw answer text goes to parseResponse; errors the task throws propagate unchanged to
        // the caller.
        return parseResponse(request, response.body);
    }

    /**
     * Reads the answer's envelope and hands it to {@link #parseResult(Result)}. The Bundle it
     * returns also gets the answer's {@link ResultState} under "result_state_info".
     *
     * @throws ServerException when the answer is not a JSON object
     */
    protected Bundle parseResponse(Request request, String body) throws RequestException, ServerException {
        Result result;
        try {
            // Unreadable text, or a missing body surfacing as NullPointerException, becomes a
            // ServerException that names the path.
            result = Result.parse(body);
        } catch (JSONException | NullPointerException e) {
            throw new ServerException("unreadable answer for " + request.getRequestPath() + ": " + e);
        }
        // A subclass may return null; it is treated as an empty Bundle.
        Bundle bundle = parseResult(result);
        if (bundle == null) {
            bundle = new Bundle();
        }
        // A subclass that already put its own state info, as buildBundle does, keeps it.
        if (!bundle.containsKey("result_state_info")) {
            bundle.putParcelable("result_state_info", new ResultState(result.getStateCode(), result.getStateMsg()));
        }
        return bundle;
    }

    /** Turns the answer into the Bundle the callback receives. */
    protected abstract Bundle parseResult(Result result) throws RequestException, ServerException;

    /**
     * The answer as it is: "data" (its text), "code" (the state code) and "result_state_info".
     */
    protected Bundle buildBundle(Result result) {
        Bundle bundle = new Bundle();
        Object data = result.getData();
        // Null data leaves "data" out, while "code" is always present.
        if (data != null) {
            bundle.putString("data", data.toString());
        }
        bundle.putLong("code", result.getStateCode());
        bundle.putParcelable("result_state_info", new ResultState(result.getStateCode(), result.getStateMsg()));
        return bundle;
    }

    /** Sends this operation through {@link NetRequestManager}; the callback may be null. */
    public void execute(RequestManager.RequestCallback callback) {
        // Returns at once; the work happens on NetRequestManager's worker thread.
        NetRequestManager.getInstance().sendRequest(this, callback);
    }

    /** Sends this operation through {@link NetRequestManager}, reporting to a {@link Callback}. */
    public void execute(final Callback callback) {
        // Adapts RequestManager's callback to Callback: errorType and errorCode swap places and
        // the int code widens to long. The error Bundle is not passed on.
        execute(new RequestManager.RequestCallback() {
            @Override
            public void onRequestFinished(Request request, Bundle bundle) {
                if (callback != null) {
                    callback.onSuccess(request, bundle);
                }
            }

            @Override
            public void onRequestError(Request request, Bundle bundle, int errorType, int errorCode, String message) {
                if (callback != null) {
                    callback.onError(request, errorCode, errorType, message);
                }
            }
        });
    }

    /** The parameters of a request as a JSON object. */
    protected static JSONObject toJson(Map<String, Object> params) {
        // Entries are copied one by one, so a single entry that put refuses is dropped without
        // losing the rest.
        JSONObject json = new JSONObject();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            try {
                json.put(entry.getKey(), entry.getValue());
            } catch (JSONException e) {
                // a key without a name is left out
            }
        }
        return json;
    }
}
