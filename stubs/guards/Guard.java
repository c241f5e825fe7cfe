// Stand-in for Kotlin's ResultKt.throwOnFailure: a failed Result's exception is rethrown, any other value passes.
package guards;

import kotlin.ResultKt;

public final class Guard {
    public static void check(Object result) {
        ResultKt.throwOnFailure(result);
    }
}
