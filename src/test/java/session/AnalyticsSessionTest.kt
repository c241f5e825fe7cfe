/*
 * Tests the session module with a plain Application instead of the app's own. Events sent before
 * the session starts wait in a queue and go out in order once SessionController starts it. A
 * second start continues the stored session and last event, and flags in SessionModuleConfig
 * switch session restore and listener clearing on or off. started builds a module, runs
 * initSession with a test identity and idles the main looper so posted work finishes. Two further
 * tests check SessionModel defaults and the notification repository extensions.
 */
package session

import analytics.AnalyticsTracker
import android.app.Application
import android.os.Looper
import android.webkit.WebView
import app.session.SessionModel
import app.webview.AppWebViewClient
import com.onesignal.notifications.internal.data.impl.NotificationRepository as NotificationRepositoryImpl
import control.SessionController
import core.Plugin
import events.EventLogger
import identity.IdentityConfig
import kotlinx.coroutines.runBlocking
import notifications.NotificationRepository
import notifications.listNotificationsForOutstanding
import notifications.markAsConsumed
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AnalyticsSessionTest {
    private val context: Application get() = RuntimeEnvironment.getApplication()

    /**
     * idle runs only the tasks due now, unlike the app tests' idleFor, so delayed work stays
     * queued.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun started(restore: Boolean = true, clear: Boolean = true) =
        SessionModule(SessionModuleConfig(context, restore, clear)).also {
            runBlocking { it.initSession(IdentityConfig("app.test")) }
            idle()
        }

    /**
     * Counts flush calls so a test can tell whether clearing reached this plugin.
     */
    class CountingPlugin : Plugin() {
        var flushes = 0
        override fun flush() { flushes++ }
    }

    @Test
    fun eventsQueuedBeforeTheStartGoOutInOrderAndTheSessionStartsOnce() {
        val module = SessionModule(SessionModuleConfig(context))
        // The WebView error is expected to produce the empty_blank event, queued like the two
        // events below.
        AppWebViewClient(context, false, module).onReceivedError(WebView(context), -2, "error", "https://x.test")
        AnalyticsTracker.track(module, "open_main", null, 6)
        EventLogger.log(module, "first_url", mutableMapOf("url" to "https://x.test"))
        idle()
        // Nothing goes out before the controller starts the session.
        assertTrue(module.service.sent.isEmpty())

        val controller = SessionController(module, context)
        controller.start()
        // The second start is expected to do nothing: ids run from 1 to 3 and every handler group
        // holds one handler.
        controller.start()
        idle()
        val sent = module.service.sent
        assertEquals(listOf("empty_blank", "open_main", "first_url"), sent.map { it.eventType })
        assertEquals(listOf(1L, 2L, 3L), sent.map { it.eventId })
        assertEquals(mapOf("url" to "https://x.test"), sent[2].eventProperties)
        // Each sent event's toString must match the Analytics log, line for line and in order.
        assertEquals(sent.map { it.toString() }, ShadowLog.getLogsForTag("Analytics").map { it.msg })
        assertTrue(module.service.handlerGroups.values.all { it.handlers.size == 1 })
        assertEquals(context.packageName, module.state.appId)
        assertEquals(IdentityConfig.SDK_VERSION, module.state.sdkVersion)

        // Once open, an event goes straight out.
        AnalyticsTracker.track(module, "open_url", null, 6)
        idle()
        // The id counter continues, so this event gets id 4.
        assertEquals(listOf("open_url", 4L), sent.last().let { listOf(it.eventType, it.eventId) })
    }

    @Test
    fun aSecondStartRestoresThePreviousSessionAndLastEvent() {
        val first = started()
        first.track("open_main", null)
        idle()
        // The second module must pick up this event's session id, event id and time.
        val last = first.service.sent.last()

        val second = started()
        assertEquals(last.sessionId, second.service.previousSessionId.get())
        assertEquals(last.eventId, second.service.lastEventId)
        assertEquals(last.time, second.service.lastEventTime)
        assertEquals(last.sessionId, second.state.sessionId)
        second.track("first_url", null)
        idle()
        // Event ids keep counting from the restored last id.
        assertEquals(last.eventId + 1, second.service.sent.last().eventId)
    }

    @Test
    fun withRestoreDisabledTheSessionIsNotContinued() {
        val first = started()
        first.state.sessionId = 42L
        first.track("open_main", null)
        idle()

        val second = started(restore = false)
        // With restore off, a new session id replaces 42.
        assertNotEquals(42L, second.state.sessionId)
        assertTrue(second.state.sessionId > 0)
        // The markers are still read back by SessionRestoreCoroutine.
        assertEquals(42L, second.service.previousSessionId.get())
    }

    @Test
    fun listenerClearFlushesEveryHandlerGroupOnlyWhenEnabled() {
        // The same check runs with clearing on and off, each time on a freshly started module.
        for (enabled in listOf(true, false)) {
            val module = started(clear = enabled)
            val plugin = CountingPlugin().also(module::add)
            runBlocking { ListenerClearCoroutine(module).launch() }
            assertEquals(if (enabled) 1 else 0, plugin.flushes)
        }
    }

    @Test
    fun sessionModelReadsBackWhatWasSetAndZeroOrFalseUnset() {
        val unset = SessionModel()
        assertEquals(listOf(0L, 0L, 0L), listOf(unset.startTime, unset.activeDuration, unset.focusTime))
        assertFalse(unset.isValid)

        val model = SessionModel().apply {
            sessionId = "s1"; startTime = 10L; activeDuration = 20L; focusTime = 30L; isValid = true
        }
        assertEquals(
            listOf<Any>("s1", 10L, 20L, 30L, true),
            listOf(model.sessionId, model.startTime, model.activeDuration, model.focusTime, model.isValid),
        )
    }

    @Test
    fun notificationExtensionsReachTheRepositoryWithTheirArguments(): Unit = runBlocking {
        // Four records with ids 1 to 4: ids 2 and 3 share group "g", while 1 and 4 have no group.
        val impl = NotificationRepositoryImpl().apply { records += listOf(1, 2, 3, 4).map { NotificationRepositoryImpl.Record(it, if (it in 2..3) "g" else null) } }
        val repo: NotificationRepository = impl
        val outstanding = suspend { repo.listNotificationsForOutstanding().map { it.androidId } }

        repo.markAsConsumed(1, true)
        // Consuming 1 with true marks it dismissed and drops it from the outstanding list.
        assertEquals(listOf(2, 3, 4), outstanding())
        assertTrue(impl.records[0].dismissed)

        // Consuming 2 with false marks it opened instead.
        repo.markAsConsumed(2, false, "g", false)
        assertEquals(listOf(3, 4), outstanding())
        assertTrue(impl.records[1].opened)
        // Passing id 4 in the list leaves it out of the result.
        assertEquals(listOf(3), repo.listNotificationsForOutstanding(listOf(4)).map { it.androidId })

        // Consuming 4 with group "g" is expected to take 3 as well, since 3 is the only other
        // outstanding record in that group.
        repo.markAsConsumed(4, false, "g")
        assertEquals(emptyList<Int>(), outstanding())
    }
}
