package com.lorvovo.lbuff.alo.es

import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import attribution.AttributionClient
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.lorvovo.lbuff.alo.es.main.MainActivity
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLog
import java.time.Duration

/** Starts the app as a user does: the real Application, then MainActivity. */
fun startApp(): ActivityController<MainActivity> = Robolectric.buildActivity(MainActivity::class.java).setup()

/** Lets the main thread run [seconds] of its work (polling, posted reports, coroutines). */
fun idle(seconds: Long = 2) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

fun navHost(activity: MainActivity) =
    activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment

fun currentScreen(activity: MainActivity): Fragment = navHost(activity).childFragmentManager.primaryNavigationFragment!!

/** What the analytics client wrote to the log, in order. */
fun analyticsLog(): List<String> = ShadowLog.getLogsForTag("Analytics").map { it.msg }

/** Forgets what one run set outside the app: the container and the services' test inputs. */
fun resetApp() {
    stopKoin()
    AttributionClient.conversionData = emptyMap()
    FirebaseRemoteConfig.ACTIVE.clear()
}
