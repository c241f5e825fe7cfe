package ui

import androidx.lifecycle.ViewModel
import kotlin.random.Random

/** Holds the hidden number of a round and judges guesses against it. */
class GameViewModel(val secret: Int = Random.nextInt(MIN, MAX + 1)) : ViewModel() {

    val range = "$MIN – $MAX"

    /** True when the hidden number is higher than [guess]; a missing guess is never judged higher. */
    fun isHigher(guess: Int?) = guess != null && secret > guess

    /** True when the hidden number is lower than [guess]; a missing guess is never judged lower. */
    fun isLower(guess: Int?) = guess != null && secret < guess

    companion object {
        const val MIN = 1
        const val MAX = 100
    }
}
