/*
 * Tests the menu and game screens. menu starts the app and idles until the menu shows; game then
 * clicks Start and idles until GameFragment is current. Each test presses the buttons of one
 * screen and checks texts, toasts, started intents or finishing. resetApp after each test clears
 * the container and the service inputs.
 */
package com.lorvovo.lbuff.alo.es

import android.content.Intent
import com.lorvovo.lbuff.alo.es.main.MainActivity
import com.lorvovo.lbuff.alo.es.presentation.GameFragment
import com.lorvovo.lbuff.alo.es.presentation.MenuFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class MenuGameTest {
    @After
    fun tearDown() = resetApp()

    private fun menu(): Pair<MainActivity, MenuFragment> {
        val activity = startApp().get()
        idle()
        return activity to currentScreen(activity) as MenuFragment
    }

    private fun game(): GameFragment {
        val (activity, menu) = menu()
        menu.binding.startButton.performClick()
        idle()
        return currentScreen(activity) as GameFragment
    }

    @Test
    fun startOpensTheGameThroughTheNavigation() {
        val game = game()
        assertEquals(GameFragment.INITIAL_COUNTER, game.counter)
        assertEquals("Round 0", game.binding.counterText.text.toString())
        assertTrue(analyticsLog().joinToString().contains("open_main"))
    }

    @Test
    fun guessesAreJudgedHigherOrLower() {
        val game = game()
        val binding = game.binding
        // The test reads the view model's secret so its guesses sit one below and one above it,
        // whatever number was drawn.
        val secret = game.gameViewModel.secret
        binding.inputField.setText((secret - 1).toString())
        binding.higherButton.performClick()
        assertEquals("Higher", binding.inputLayout.error.toString())
        // After this press the error is expected to be off and the field empty, so the next guess
        // starts from a blank input.
        binding.lowerButton.performClick()
        assertFalse(binding.inputLayout.isErrorEnabled)
        assertEquals("", binding.inputField.text.toString())
        binding.inputField.setText((secret + 1).toString())
        binding.lowerButton.performClick()
        assertEquals("Lower", binding.inputLayout.error.toString())
    }

    @Test
    fun anEmptyGuessClearsTheField() {
        val binding = game().binding
        // For an empty input, the press is expected to leave no error at all.
        binding.inputField.setText("")
        binding.higherButton.performClick()
        assertFalse(binding.inputLayout.isErrorEnabled)
        assertNull(binding.inputLayout.error)
    }

    @Test
    fun otherMenuButtonsDoWhatTheirNamesSay() {
        val (activity, menu) = menu()
        menu.binding.scoresButton.performClick()
        assertEquals("Score: 0", ShadowToast.getTextOfLatestToast())
        menu.binding.aboutButton.performClick()
        assertEquals("Evil Buffaloes (com.lorvovo.lbuff.alo.es)", ShadowToast.getTextOfLatestToast())
        menu.binding.rateButton.performClick()
        // nextStartedActivity takes the intent off the shadow's queue, so each read sees the next
        // one.
        val rate = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, rate.action)
        assertEquals("market://details?id=com.lorvovo.lbuff.alo.es", rate.dataString)
        menu.binding.exitButton.performClick()
        assertTrue(activity.isFinishing)
    }
}
