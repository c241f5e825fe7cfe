/*
 * Applies pending variable changes to the game views. executeBindings takes and clears the dirty
 * flags in one step, then rewrites only the views whose flag is set.
 */
package databinding;

import android.view.View;

import com.lorvovo.lbuff.alo.es.R;

import ui.GameViewModel;

/** Writes counter (dirty flag 4) and viewModel (dirty flag 8) into the views. */
public class FragmentGameBindingImpl extends FragmentGameBinding {
    public GameViewModel mViewModel;
    public int mCounter;
    public long mDirtyFlags;

    public FragmentGameBindingImpl(View root) {
        super(root);
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Copying and zeroing the flags under the lock means a flag set after the copy waits for
        // the next pass instead of being cleared unseen.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        if ((dirtyFlags & 4L) != 0L) {
            // mCounter fills the round string's format argument, e.g. 3 gives that string with 3
            // in place.
            counterText.setText(getRoot().getContext().getString(R.string.round, mCounter));
        }
        // With no view model, flag 8 leaves the range text unchanged.
        if ((dirtyFlags & 8L) != 0L && mViewModel != null) {
            rangeText.setText(mViewModel.getRange());
        }
    }
}
