// Stand-in for Kotlin's ContinuationImpl: a suspended call's frame, whose invokeSuspend may throw the IOException and JSONException its call declares.
package frames;

import java.io.IOException;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import org.json.JSONException;

public abstract class ContinuationFrame implements Continuation {
    private final Continuation completion;

    public ContinuationFrame(Continuation completion) {
        this.completion = completion;
    }

    public abstract Object invokeSuspend(Object result) throws IOException, JSONException;

    @Override
    public CoroutineContext getContext() {
        return completion.getContext();
    }

    /** Re-enters the call; unless it suspends again, its value or failure goes on to the caller's frame. */
    @Override
    public void resumeWith(Object result) {
        Object outcome;
        try {
            outcome = invokeSuspend(result);
            if (outcome == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                return;
            }
        } catch (Throwable e) {
            outcome = ResultKt.createFailure(e);
        }
        completion.resumeWith(outcome);
    }
}
