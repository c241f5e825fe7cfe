// Stand-in for kotlin.jvm.internal.Intrinsics' null checks on parameters and on platform-typed expressions.
package lang;

public class NullChecks {
    protected NullChecks() {
    }

    public static void checkParameter(Object value, String name) {
        if (value == null) {
            throw new NullPointerException("Parameter specified as non-null is null: parameter " + name);
        }
    }

    public static void checkExpression(Object value, String expression) {
        if (value == null) {
            throw new NullPointerException(expression + " must not be null");
        }
    }
}
