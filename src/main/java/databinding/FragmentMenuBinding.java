/*
 * Looks up the five menu buttons by id once, in the constructor, and exposes them as fields for
 * click listeners to be attached. No variables bind into this layout, so executeBindings has
 * nothing to write.
 */
package databinding;

import android.view.View;
import android.widget.Button;

import androidx.databinding.ViewDataBinding;

import com.lorvovo.lbuff.alo.es.R;

/** Binding of R.layout.fragment_menu. */
public class FragmentMenuBinding extends ViewDataBinding {
    public final Button startButton;
    public final Button scoresButton;
    public final Button aboutButton;
    public final Button rateButton;
    public final Button exitButton;

    /**
     * A field is null if the inflated layout has no view with its id.
     */
    public FragmentMenuBinding(View root) {
        super(root);
        startButton = root.findViewById(R.id.start_button);
        scoresButton = root.findViewById(R.id.scores_button);
        aboutButton = root.findViewById(R.id.about_button);
        rateButton = root.findViewById(R.id.rate_button);
        exitButton = root.findViewById(R.id.exit_button);
    }

    @Override
    protected void executeBindings() {
    }
}
