/*
 * Runs LaunchScreen outside the test suite as a command-line tool. main runs it with JUnitCore,
 * prints each failure's trace and exits with 0 or 1. launch takes the campaign and link templates
 * from environment variables and starts MainActivity. It then dumps and draws the window once at
 * start and again after two seconds of main-thread work. Native graphics mode lets the draw
 * produce actual pixels for the PNG files.
 */
package com.lorvovo.lbuff.alo.es

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import attribution.AttributionClient
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.android.material.textfield.TextInputLayout
import com.lorvovo.lbuff.alo.es.main.MainActivity
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Duration
import kotlin.system.exitProcess

/**
 * `mvn -q test-compile exec:exec@launch`: starts the app under Robolectric, prints the visible views
 * and writes a PNG of each screen to target/launch/. Environment variables set what the services
 * would report: CAMPAIGN (attribution campaign), ORGANIC and NON_ORGANIC (remote link templates).
 */
object LaunchApp {
    @JvmStatic
    fun main(args: Array<String>) {
        val result = JUnitCore.runClasses(LaunchScreen::class.java)
        result.failures.forEach { println(it.trace) }
        exitProcess(if (result.wasSuccessful()) 0 else 1)
    }
}

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LaunchScreen {
    @Test
    fun launch() {
        // An unset variable leaves that input untouched.
        System.getenv("CAMPAIGN")?.let { AttributionClient.conversionData = mapOf("campaign" to it) }
        System.getenv("ORGANIC")?.let { FirebaseRemoteConfig.ACTIVE["organic"] = it }
        System.getenv("NON_ORGANIC")?.let { FirebaseRemoteConfig.ACTIVE["nonOrganic"] = it }
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        show(activity.window.decorView, "start")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        show(activity.window.decorView, "result")
    }

    private fun show(root: View, name: String) {
        println("== screen '$name' (${root.width}x${root.height})")
        dump(root, 0)
        // createBitmap throws if the window has zero width or height.
        val bmp = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bmp))
        val out = File("target/launch/$name.png").absoluteFile
        // mkdirs creates target/launch on the first run. Its false result, when the folder already
        // exists, is ignored.
        out.parentFile.mkdirs()
        out.outputStream().use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("   wrote $out")
    }

    private fun dump(v: View, depth: Int) {
        // A view that is not visible is skipped together with its whole subtree.
        if (v.visibility != View.VISIBLE) return
        // runCatching covers ids that have no resource entry name, such as ids generated at
        // runtime; those views print without a #name.
        val id = if (v.id != View.NO_ID) runCatching { v.resources.getResourceEntryName(v.id) }.getOrNull() else null
        val extra = when (v) {
            is TextInputLayout -> " hint='${v.hint}' error='${v.error}'"
            is TextView -> " text='${v.text}'"
            is WebView -> " url='${shadowOf(v).lastLoadedUrl}'"
            else -> ""
        }
        // Each level adds two spaces after the three-space margin, so depth 2 starts at seven
        // spaces.
        println("   " + "  ".repeat(depth) + v.javaClass.simpleName + (id?.let { " #$it" } ?: "") + extra)
        if (v is ViewGroup) for (i in 0 until v.childCount) dump(v.getChildAt(i), depth + 1)
    }
}
