/*
 * Holds a suspended StoreService.execute call's state and, when resumed, re-enters execute with
 * itself as the continuation.
 */
package app.store;

import kotlin.coroutines.Continuation;

import frames.ContinuationFrame;

import java.io.IOException;

import org.json.JSONException;

import requests.Request;

// Continuation state for a suspended StoreService.execute call.
public final class ServiceContinuation extends ContinuationFrame {
    public StoreService savedService;
    public Request request;
    public Object result;
    public int label;
    public final StoreService service;

    public ServiceContinuation(StoreService storeService, Continuation resumable) {
        super(resumable);
        this.service = storeService;
    }

    @Override
    public final Object invokeSuspend(Object result) throws IOException, JSONException {
        // The resumed value is stored before re-entry so execute can read it from this frame.
        this.result = result;
        // Setting the sign bit on the label marks this frame as being resumed.
        this.label |= Integer.MIN_VALUE;
        // The request argument is null, so the call depends on state held in this frame.
        return this.service.execute(null, this);
    }
}
