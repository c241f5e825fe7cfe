// Stand-in for the data binding runtime's DataBindingUtil and the app's generated layout-to-binding mapping.
package androidx.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorvovo.lbuff.alo.es.R;

import databinding.FragmentGameBindingImpl;
import databinding.FragmentMenuBinding;

public final class DataBindingUtil {
    @SuppressWarnings("unchecked")
    public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(layoutId, parent, attachToParent);
        // Only these two layouts bind here; the real class asks its generated mapper.
        if (layoutId == R.layout.fragment_menu) {
            return (T) new FragmentMenuBinding(root);
        }
        if (layoutId == R.layout.fragment_game) {
            return (T) new FragmentGameBindingImpl(root);
        }
        throw new IllegalArgumentException("No binding for layout " + layoutId);
    }
}
