// Stand-in for androidx.core's Preconditions.checkNotNull, which does the work.
package checks;

import androidx.core.util.Preconditions;

public final class Checks {
    public static <T> T checkNotNull(T reference, Object errorMessage) {
        return Preconditions.checkNotNull(reference, errorMessage);
    }
}
