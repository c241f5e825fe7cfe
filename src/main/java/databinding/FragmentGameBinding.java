/*
 * Holds the game layout's views as fields, each looked up by id once when the binding is built, so
 * listeners and the subclass reach them directly. The class is abstract: the subclass's
 * executeBindings writes the counter and view-model values into counterText and rangeText.
 */
package databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import com.lorvovo.lbuff.alo.es.R;

/** Binding of R.layout.fragment_game, with the variables counter and viewModel. */
public abstract class FragmentGameBinding extends ViewDataBinding {
    public final TextView counterText;
    public final TextView rangeText;
    public final TextInputLayout inputLayout;
    public final TextInputEditText inputField;
    public final Button higherButton;
    public final Button lowerButton;

    /**
     * findViewById returns null for an id the inflated root lacks, so each field is only as
     * present as the layout makes it.
     */
    protected FragmentGameBinding(View root) {
        super(root);
        counterText = root.findViewById(R.id.counter_text);
        rangeText = root.findViewById(R.id.range_text);
        inputLayout = root.findViewById(R.id.input_layout);
        inputField = root.findViewById(R.id.input_field);
        higherButton = root.findViewById(R.id.higher_button);
        lowerButton = root.findViewById(R.id.lower_button);
    }
}
