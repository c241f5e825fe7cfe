/*
 * One listener class serves every menu button; the kind fixed at construction picks what each
 * click does. Start navigates to the game with the initial counter under the "counter" argument.
 * Scores and about show short toasts, rate opens the store listing for this package, and every
 * other kind finishes the activity.
 */
package ui

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.navigation.fragment.NavHostFragment
import com.lorvovo.lbuff.alo.es.R
import com.lorvovo.lbuff.alo.es.presentation.GameFragment
import com.lorvovo.lbuff.alo.es.presentation.MenuFragment

/** The menu's buttons: 0 start, 1 scores, 2 about, 3 rate, 4 exit. */
class MenuClickListener(private val fragment: MenuFragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        // requireContext throws IllegalStateException if the fragment is no longer attached when
        // the click arrives.
        val context = fragment.requireContext()
        // Any kind other than 0 to 3 reaches the else branch and closes the activity.
        when (kind) {
            0 -> NavHostFragment.findNavController(fragment)
                .navigate(R.id.action_menuFragment_to_gameFragment, bundleOf("counter" to GameFragment.INITIAL_COUNTER))
            // The scores toast formats MenuFragment.DEFAULT_VALUE into its string.
            1 -> Toast.makeText(context, context.getString(R.string.scores_text, MenuFragment.DEFAULT_VALUE), Toast.LENGTH_SHORT).show()
            2 -> Toast.makeText(context, context.getString(R.string.about_text, context.getString(R.string.app_name), context.packageName), Toast.LENGTH_SHORT).show()
            3 -> fragment.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.packageName)))
            else -> fragment.requireActivity().finish()
        }
    }
}
