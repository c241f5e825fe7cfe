// Stand-in for lifecycle's CreationExtras, the receiver of initializer { }: it reads the extras it wraps.
package viewmodel;

import androidx.lifecycle.viewmodel.CreationExtras;

public final class InitializerExtras extends CreationExtras {
    private final CreationExtras extras;

    public InitializerExtras(CreationExtras extras) {
        this.extras = extras;
    }

    @Override
    public <T> T get(CreationExtras.Key<T> key) {
        return extras.get(key);
    }
}
