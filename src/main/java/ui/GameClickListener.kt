package ui

import android.view.View
import com.lorvovo.lbuff.alo.es.presentation.GameFragment

/** The game's buttons: kind 0 asks whether the hidden number is higher than the guess, 1 whether it is lower. */
class GameClickListener(private val fragment: GameFragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        val guess = fragment.binding.inputField.text?.toString()?.trim()?.toIntOrNull()
        val viewModel = fragment.gameViewModel
        if (kind == 0) fragment.setHigherError(viewModel.isHigher(guess)) else fragment.setLowerError(viewModel.isLower(guess))
    }
}
