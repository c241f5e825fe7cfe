/*
 * Resolves which version of a state record is visible to the current snapshot. A snapshot bound to
 * the current thread takes precedence; otherwise the global snapshot held in an AtomicReference is
 * used. readable walks the record chain through newestValid and retries under the shared lock
 * before failing.
 */
package app.callbacks;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.jvm.internal.Intrinsics;

import records.StateEntry;

public abstract class SnapshotKt {
    public static final SnapshotThreadLocal threadSnapshot = new SnapshotThreadLocal(5, (Object) null);
    public static final Object lock = new Object();
    public static final ApplyObserver applyObserver;
    public static final ArrayList applyObservers;
    public static final AtomicReference currentGlobalSnapshot;

    static {
        SnapshotIdSet empty = SnapshotIdSet.EMPTY;
        applyObserver = new ApplyObserver();
        applyObservers = new ArrayList();
        GlobalSnapshot initial = new GlobalSnapshot();
        empty.prepare();
        currentGlobalSnapshot = new AtomicReference(initial);
        Object obj = currentGlobalSnapshot.get();
        Intrinsics.checkNotNullExpressionValue(obj, "currentGlobalSnapshot.get()");
    }

    public static final StateEntry readable(StateEntry r) {
        Intrinsics.checkNotNullParameter(r, "r");
        Snapshot snapshot = currentSnapshot();
        // Lock-free attempt first; a miss may come from a global snapshot that has advanced in the
        // meantime, so the lookup is repeated under the lock with a freshly read snapshot.
        StateEntry result = newestValid(r, snapshot.id, snapshot.invalid);
        if (result == null) {
            synchronized (lock) {
                Snapshot lockedSnapshot = currentSnapshot();
                result = newestValid(r, lockedSnapshot.id, lockedSnapshot.invalid);
            }
            if (result == null) {
                throw new IllegalStateException("Reading a state that was created after the snapshot was taken or in a snapshot that has not yet been applied".toString());
            }
        }
        return result;
    }

    public static final Snapshot currentSnapshot() {
        Snapshot snapshot = (Snapshot) threadSnapshot.get();
        if (snapshot == null) {
            Object obj = currentGlobalSnapshot.get();
            Intrinsics.checkNotNullExpressionValue(obj, "currentGlobalSnapshot.get()");
            snapshot = (Snapshot) obj;
        }
        return snapshot;
    }

    /**
     * Keeps the record with the highest snapshotId that is nonzero, at most id and not marked
     * invalid; with records 3, 7 and 9, id 8 and invalid set {7}, the result is 3. Returns null
     * when no record qualifies.
     */
    public static final StateEntry newestValid(StateEntry first, int id, SnapshotIdSet invalids) {
        StateEntry result = null;
        StateEntry current = first;
        StateEntry candidate = result;
        while (current != null) {
            int snapshotId = current.snapshotId;
            if (!(snapshotId == 0 || snapshotId > id || invalids.contains(snapshotId)) && (candidate == null || candidate.snapshotId < current.snapshotId)) {
                candidate = current;
            }
            current = current.next;
        }
        if (candidate != null) {
            result = candidate;
        }
        return result;
    }
}
