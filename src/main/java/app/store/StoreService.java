package app.store;

import java.io.IOException;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import org.json.JSONException;
import org.json.JSONObject;

import requests.Request;

import services.AppService;

/**
 * The suspending call execute(request): JSONObject, written as its state machine. Label 0 awaits
 * the request's body and may suspend; label 1 resumes with the body. The body is parsed as a JSON
 * object (JSONException when it is not one); a body that failed, e.g. with IOException, is
 * rethrown.
 */
public final class StoreService implements AppService {
    public Object execute(Request request, Continuation resumable) throws IOException, JSONException {
        ServiceContinuation frame;
        if (resumable instanceof ServiceContinuation && ((ServiceContinuation) resumable).service == this
                && (((ServiceContinuation) resumable).label & Integer.MIN_VALUE) != 0) {
            frame = (ServiceContinuation) resumable;
            frame.label -= Integer.MIN_VALUE;
        } else {
            frame = new ServiceContinuation(this, resumable);
        }
        Object body;
        switch (frame.label) {
            case 0:
                frame.savedService = this;
                frame.request = request;
                frame.label = 1;
                body = request.getBody().await(frame);
                if (body == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                    return body;
                }
                break;
            case 1:
                body = frame.result;
                ResultKt.throwOnFailure(body);
                break;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
        return new JSONObject((String) body);
    }
}
