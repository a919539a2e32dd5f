/*
 * Base for the requests of guarded actions. It stores the action's callback for callers to fetch
 * through getCallback. Its execute always starts from an empty JSON object, which the subclass
 * fills and sends in fillParams. Subclasses therefore supply every parameter themselves, because
 * nothing is added here before fillParams runs.
 */
package cn.brivovia.library.aegis;

import android.content.Context;
import android.os.Bundle;

import cn.brivovia.library.network.datadroid.exception.RequestException;
import cn.brivovia.library.network.datadroid.exception.ServerException;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;
import cn.brivovia.library.network.net.request.NetRequest;

import org.json.JSONObject;

/**
 * A request operation of a user action the server guards (reservations, comments, replies):
 * it is made with the callback of the action, and its subclasses put their fields into the
 * parameter object {@link #execute(Context, Request)} hands to {@link #fillParams}.
 */
public abstract class AegisRequest extends NetRequest {

    /**
     * Set once at construction and never replaced, so every execute of this request answers to the
     * same action.
     */
    private final RequestManager.RequestCallback callback;

    protected AegisRequest(RequestManager.RequestCallback callback) {
        this.callback = callback;
    }

    /** The callback of the action this request belongs to. */
    public RequestManager.RequestCallback getCallback() {
        return callback;
    }

    @Override
    public Bundle execute(Context context, Request request) throws RequestException, ServerException {
        // A new object is made on every call, so parameters from an earlier execute never carry
        // over to a later one.
        return fillParams(context, request, new JSONObject());
    }

    /** Puts the request's fields into the parameters and sends them. */
    public abstract Bundle fillParams(Context context, Request request, JSONObject params)
            throws RequestException, ServerException;
}
