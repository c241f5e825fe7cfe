// Stand-in for the data binding runtime's ViewDataBinding: the root view, rebinding and property callbacks.
package androidx.databinding;

import android.view.View;

import androidx.lifecycle.LifecycleOwner;

public abstract class ViewDataBinding {
    private final View mRoot;
    public LifecycleOwner mLifecycleOwner;
    /** Property-change callbacks; null until the first one is added. */
    public CallbackRegistry mCallbacks;

    protected ViewDataBinding(View root) {
        mRoot = root;
    }

    public View getRoot() {
        return mRoot;
    }

    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        mLifecycleOwner = lifecycleOwner;
    }

    public synchronized void addOnPropertyChangedCallback(CallbackRegistry.OnPropertyChangedCallback callback) {
        if (mCallbacks == null) {
            mCallbacks = new CallbackRegistry();
        }
        mCallbacks.add(callback);
    }

    /** Writes the changed values into the views at once. */
    public void requestRebind() {
        executeBindings();
    }

    protected abstract void executeBindings();
}
