/*
 * Checks that starting MainActivity under Robolectric first shows LoadingFragment and fills the
 * Koin container with the app's definitions. tearDown calls resetApp after each test, so the next
 * start begins with no container and empty service inputs.
 */
package com.lorvovo.lbuff.alo.es

import app.deeplink.DeepLinkViewModel
import com.lorvovo.lbuff.alo.es.presentation.LoadingFragment
import org.junit.After
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    @After
    fun tearDown() = resetApp()

    @Test
    fun startShowsTheLoadingScreen() {
        val activity = startApp().get()
        assertTrue(currentScreen(activity) is LoadingFragment)
    }

    @Test
    fun startLoadsTheAppModuleIntoTheContainer() {
        startApp()
        // single fails the test if Koin logged its start line zero times or more than once.
        val started = ShadowLog.getLogsForTag("[Koin]").map { it.msg }.single { it.startsWith("Koin started with") }
        val count = Regex("with (\\d+) definitions").find(started)!!.groupValues[1].toInt()
        assertTrue(started, count >= 12)
        assertNotNull(GlobalContext.get().get<DeepLinkViewModel>())
    }
}
