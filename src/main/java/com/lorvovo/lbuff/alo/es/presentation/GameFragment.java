/*
 * Runs a number-guessing screen built on a data-binding layout and a GameViewModel obtained
 * through ViewModelLazy. The constructor wires the lazy view model and lazily resolved analytics
 * and session dependencies. onCreateView inflates and stores the binding. onViewCreated logs
 * "open_main", pushes the view model and the "counter" argument into the binding, attaches the
 * higher and lower button listeners, and starts the session controller. setHigherError and
 * setLowerError show or clear a message on the input layout; they dereference binding, so they
 * need onCreateView to have run first.
 */
package com.lorvovo.lbuff.alo.es.presentation;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.CallbackRegistry;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentOwner;
import androidx.lifecycle.ViewModelLazy;

import analytics.AnalyticsTracker;

import com.lorvovo.lbuff.alo.es.R;

import control.SessionController;

import databinding.FragmentGameBinding;
import databinding.FragmentGameBindingImpl;

import di.ProviderInitializer;

import functions.IndexedSupplier;
import functions.ViewModelExtrasSupplier;

import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.internal.Reflection;

import kotlin.LazyKt;

import session.SessionModule;

import ui.GameClickListener;
import ui.GameViewModel;

import viewmodel.ViewModelOwnerSupplier;

public final class GameFragment extends Fragment {

    public static final int INITIAL_COUNTER = 0;

    public final ViewModelLazy viewModel;

    public FragmentGameBinding binding;

    public final Lazy<SessionModule> analytics;
    public final Lazy<SessionController> sessionController;

    public GameFragment() {
        FragmentOwner ownerProducer = new FragmentOwner(1, this);
        // NONE mode resolves the owner without locking, which holds only as long as it is first
        // touched from a single thread; the store, extras and factory producers below all read
        // this one lazy owner, so they agree on the same owner.
        Lazy owner = LazyKt.lazy(
                LazyThreadSafetyMode.NONE,
                new ViewModelOwnerSupplier(ownerProducer, 1)
        );
        IndexedSupplier storeProducer = new IndexedSupplier(9, owner);
        ViewModelExtrasSupplier extrasProducer = new ViewModelExtrasSupplier(null, 2, owner);
        ViewModelExtrasSupplier factoryProducer = new ViewModelExtrasSupplier(this, 3, owner);
        // The view model is only created on the first getValue, which happens in onViewCreated
        // through getGameViewModel.
        viewModel = new ViewModelLazy(
                Reflection.getOrCreateKotlinClass(GameViewModel.class),
                storeProducer,
                factoryProducer,
                extrasProducer
        );
        analytics = LazyKt.lazy(
                LazyThreadSafetyMode.SYNCHRONIZED,
                new ProviderInitializer(9, this, null, null)
        );
        sessionController = LazyKt.lazy(
                LazyThreadSafetyMode.SYNCHRONIZED,
                new ProviderInitializer(10, this, null, null)
        );
    }

    @Nullable
    @Override
    public final View onCreateView(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState
    ) {
        // Kept in a field so onViewCreated and the error setters can reach the bound views.
        FragmentGameBinding binding =
                DataBindingUtil.inflate(inflater, R.layout.fragment_game, container, false);
        this.binding = binding;
        return binding.getRoot();
    }

    @Override
    public final void onViewCreated(
            @NonNull View view,
            @Nullable Bundle savedInstanceState
    ) {
        AnalyticsTracker.track(
                analytics.getValue(),
                "open_main",
                null,
                6
        );

        GameViewModel gameViewModel = getGameViewModel();
        // Sets the view model the same way a binding setter does: store the field, mark its dirty
        // bit under the binding's lock, notify property observers, then request a rebind so the
        // layout expressions are evaluated again.
        FragmentGameBindingImpl gameBinding = (FragmentGameBindingImpl) binding;
        gameBinding.mViewModel = gameViewModel;
        synchronized (gameBinding) {
            // Bit 8 is the dirty flag this code pairs with the view model; the counter uses bit 4,
            // so each change is tracked separately.
            gameBinding.mDirtyFlags |= 8L;
        }
        // Notify property observers that the view model (property id 2) changed
        notifyViewModel:
        {
            CallbackRegistry registry;
            // The registry is read under the binding's lock; if no property callback was ever
            // added it is null and notification is skipped entirely.
            synchronized (gameBinding) {
                registry = gameBinding.mCallbacks;
                if (registry == null) {
                    break notifyViewModel;
                }
            }
            synchronized (registry) {
                // Raising the notification level makes CallbackRegistry defer removals requested
                // during callbacks, marking them in bitsets instead of shifting the list
                // mid-iteration.
                registry.mNotificationLevel++;
                int size = registry.mCallbacks.size();
                // remainderIndex is -1 when there is no overflow array. In that case
                // notifyRemainder covers the first 64 callbacks and notifyCallbacks starts at
                // (−1+2)*64 = 64. With an array of length 2, remainderIndex is 1 and the tail
                // starts at (1+2)*64 = 192.
                long[] remainderRemoved = registry.mRemainderRemoved;
                int remainderIndex;
                if (remainderRemoved == null) {
                    remainderIndex = -1;
                } else {
                    remainderIndex = remainderRemoved.length - 1;
                }
                registry.notifyRemainder(gameBinding, 2, remainderIndex);
                registry.notifyCallbacks(gameBinding, 2, (remainderIndex + 2) * 64, size, 0L);
                // Only the outermost notification applies the deferred removals, once no callback
                // loop is still walking the list.
                if (--registry.mNotificationLevel == 0) {
                    long[] removedBlocks = registry.mRemainderRemoved;
                    if (removedBlocks != null) {
                        // Blocks are processed from last to first and indices from high to low, so
                        // removing one index never shifts a position still waiting for removal.
                        // Block b covers indices (b+1)*64 to (b+1)*64+63. The mask starts at the
                        // top bit, which matches the highest index, for example 127 in block 0.
                        for (int block = removedBlocks.length - 1; block >= 0; block--) {
                            long removed = registry.mRemainderRemoved[block];
                            if (removed != 0L) {
                                int start = (block + 1) * 64;
                                long bitMask = Long.MIN_VALUE;
                                for (int index = start + 64 - 1; index >= start; index--) {
                                    if ((removed & bitMask) != 0L) {
                                        registry.mCallbacks.remove(index);
                                    }
                                    bitMask >>>= 1;
                                }
                                registry.mRemainderRemoved[block] = 0L;
                            }
                        }
                    }
                    // The first 64 callbacks are handled last, with the top bit matching index 63
                    // down to bit 0 for index 0.
                    long first64Removed = registry.mFirst64Removed;
                    if (first64Removed != 0L) {
                        long bitMask = Long.MIN_VALUE;
                        for (int index = 63; index >= 0; index--) {
                            if ((first64Removed & bitMask) != 0L) {
                                registry.mCallbacks.remove(index);
                            }
                            bitMask >>>= 1;
                        }
                        registry.mFirst64Removed = 0L;
                    }
                }
            }
        }
        // Schedules re-evaluation of the layout expressions instead of updating views right away.
        gameBinding.requestRebind();

        // The counter goes through the same sequence with property id 1 and dirty bit 4.
        int counter = getCounter();
        FragmentGameBindingImpl counterBinding = (FragmentGameBindingImpl) binding;
        counterBinding.mCounter = counter;
        synchronized (counterBinding) {
            counterBinding.mDirtyFlags |= 4L;
        }
        // Notify property observers that the counter (property id 1) changed
        notifyCounter:
        {
            CallbackRegistry registry;
            synchronized (counterBinding) {
                registry = counterBinding.mCallbacks;
                if (registry == null) {
                    break notifyCounter;
                }
            }
            synchronized (registry) {
                registry.mNotificationLevel++;
                int size = registry.mCallbacks.size();
                long[] remainderRemoved = registry.mRemainderRemoved;
                int remainderIndex;
                if (remainderRemoved == null) {
                    remainderIndex = -1;
                } else {
                    remainderIndex = remainderRemoved.length - 1;
                }
                registry.notifyRemainder(counterBinding, 1, remainderIndex);
                // The tail start is computed in two steps here but is the same (remainderIndex +
                // 2) * 64 as above.
                remainderIndex += 2;
                registry.notifyCallbacks(counterBinding, 1, remainderIndex * 64, size, 0L);
                if (--registry.mNotificationLevel == 0) {
                    long[] removedBlocks = registry.mRemainderRemoved;
                    if (removedBlocks != null) {
                        for (int block = removedBlocks.length - 1; block >= 0; block--) {
                            long removed = registry.mRemainderRemoved[block];
                            if (removed != 0L) {
                                int start = (block + 1) * 64;
                                long bitMask = Long.MIN_VALUE;
                                for (int index = start + 64 - 1; index >= start; index--) {
                                    if ((removed & bitMask) != 0L) {
                                        registry.mCallbacks.remove(index);
                                    }
                                    bitMask >>>= 1;
                                }
                                registry.mRemainderRemoved[block] = 0L;
                            }
                        }
                    }
                    long first64Removed = registry.mFirst64Removed;
                    if (first64Removed != 0L) {
                        long bitMask = Long.MIN_VALUE;
                        for (int index = 63; index >= 0; index--) {
                            if ((first64Removed & bitMask) != 0L) {
                                registry.mCallbacks.remove(index);
                            }
                            bitMask >>>= 1;
                        }
                        registry.mFirst64Removed = 0L;
                    }
                }
            }
        }
        counterBinding.requestRebind();

        // Each button gets its own GameClickListener bound to this fragment, told apart by the
        // index 0 or 1.
        binding.higherButton.setOnClickListener(new GameClickListener(this, 0));
        binding.lowerButton.setOnClickListener(new GameClickListener(this, 1));
        // Any lifecycle-aware observables the layout binds are observed only while this view is
        // alive.
        binding.setLifecycleOwner(
                getViewLifecycleOwner()
        );

        sessionController.getValue().start();
    }

    /**
     * Bundle.getInt returns 0 for a missing key, so only a null arguments Bundle reaches the
     * exception; an absent "counter" silently yields 0.
     */
    public final int getCounter() {
        Bundle arguments = getArguments();
        Integer counter;
        if (arguments != null) {
            counter = arguments.getInt("counter");
        } else {
            counter = null;
        }
        if (counter == null) {
            throw new IllegalArgumentException("Required value was null.");
        }
        return counter.intValue();
    }

    public final GameViewModel getGameViewModel() {
        return (GameViewModel) viewModel.getValue();
    }

    /**
     * true shows the "higher" message; false hides the error and empties the input field, so the
     * next guess starts blank.
     */
    public final void setHigherError(boolean isHigher) {
        if (isHigher) {
            binding.inputLayout.setErrorEnabled(true);
            binding.inputLayout.setError(
                    getString(R.string.higher)
            );
        } else {
            binding.inputLayout.setErrorEnabled(false);
            binding.inputField.setText(null);
        }
    }

    /**
     * Mirrors setHigherError with the "lower" message; false likewise clears both the error and
     * the typed text.
     */
    public final void setLowerError(boolean isLower) {
        if (isLower) {
            binding.inputLayout.setErrorEnabled(true);
            binding.inputLayout.setError(
                    getString(R.string.lower)
            );
        } else {
            binding.inputLayout.setErrorEnabled(false);
            binding.inputField.setText(null);
        }
    }
}
