// Stand-in for the data binding runtime's CallbackRegistry, with the members that generated code reads.
package androidx.databinding;

import java.util.ArrayList;
import java.util.List;

public class CallbackRegistry {
    public interface OnPropertyChangedCallback {
        void onPropertyChanged(Object sender, int propertyId);
    }

    public List<OnPropertyChangedCallback> mCallbacks = new ArrayList<>();
    /** Bits of callbacks 0..63 removed while notifying. */
    public long mFirst64Removed;
    /** Bits of callbacks 64 and up removed while notifying, 64 a block. */
    public long[] mRemainderRemoved;
    public int mNotificationLevel;

    public synchronized void add(OnPropertyChangedCallback callback) {
        if (!mCallbacks.contains(callback)) {
            mCallbacks.add(callback);
        }
    }

    /** Notifies the callbacks from startIndex to endIndex whose bit in bits is not set. */
    public void notifyCallbacks(Object sender, int arg, int startIndex, int endIndex, long bits) {
        long bitMask = 1L;
        for (int i = startIndex; i < endIndex; i++) {
            if ((bits & bitMask) == 0L) {
                mCallbacks.get(i).onPropertyChanged(sender, arg);
            }
            bitMask <<= 1;
        }
    }

    /** Notifies the first 64 callbacks, then each block up to remainderIndex. */
    public void notifyRemainder(Object sender, int arg, int remainderIndex) {
        if (remainderIndex < 0) {
            notifyCallbacks(sender, arg, 0, Math.min(64, mCallbacks.size()), mFirst64Removed);
        } else {
            int startIndex = (remainderIndex + 1) * 64;
            notifyRemainder(sender, arg, remainderIndex - 1);
            notifyCallbacks(sender, arg, startIndex, Math.min(mCallbacks.size(), startIndex + 64), mRemainderRemoved[remainderIndex]);
        }
    }
}
