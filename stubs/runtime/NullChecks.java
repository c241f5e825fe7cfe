// Stand-in for kotlin.jvm.internal.Intrinsics under a second name: lang.NullChecks, with checkValue for checkExpression.
package runtime;

public final class NullChecks extends lang.NullChecks {
    public static void checkValue(Object value, String expression) {
        checkExpression(value, expression);
    }
}
