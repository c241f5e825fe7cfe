/*
 * Drives the start-up link choice. Each test sets attribution conversion data and remote-config
 * link templates, starts the app, idles the main thread, and checks whether an EmptyFragment
 * opened with a link argument or the MenuFragment opened instead. openedLink returns that link, or
 * null for the menu. The last test checks how RemoteFlagReader reads remote values against
 * defaults. resetApp after each test clears the container and both test inputs.
 */
package com.lorvovo.lbuff.alo.es

import android.preference.PreferenceManager
import org.robolectric.RuntimeEnvironment
import app.deeplink.RemoteFlagReader
import attribution.AttributionClient
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.lorvovo.lbuff.alo.es.presentation.EmptyFragment
import com.lorvovo.lbuff.alo.es.presentation.MenuFragment
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DeepLinkTest {
    @After
    fun tearDown() = resetApp()

    private fun prefs() = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())

    private fun openedLink(): String? {
        val activity = startApp().get()
        idle()
        val screen = currentScreen(activity)
        // null.also asserts that a screen other than EmptyFragment is the menu, so any third
        // screen fails the test.
        return if (screen is EmptyFragment) screen.requireArguments().getString("link") else null.also { assertTrue(screen is MenuFragment) }
    }

    @Test
    fun withoutAttributionDataTheMenuOpens() {
        assertEquals(null, openedLink())
    }

    @Test
    fun campaignOpensTheNonOrganicLink() {
        AttributionClient.conversionData = mapOf("campaign" to "c1_offerA_s1_s2", "media_source" to "ads")
        FirebaseRemoteConfig.ACTIVE["nonOrganic"] = "https://x.test/{client_id}/{offer_name}?a={sub1}&b={sub2}&c={sub3}&m={media_source}&u={advertising_id}&p={bundle}"
        // The campaign "c1_offerA_s1_s2" is split on underscores into client_id c1, offer_name
        // offerA, sub1 s1 and sub2 s2. With no fourth part, {sub3} stays as written,
        // advertising_id becomes null and bundle becomes the package name.
        val expected = "https://x.test/c1/offerA?a=s1&b=s2&c={sub3}&m=ads&u=null&p=com.lorvovo.lbuff.alo.es"
        assertEquals(expected, openedLink())
        assertEquals(expected, prefs().getString("initial_link", null))
        val log = analyticsLog().joinToString("\n")
        for (event in listOf("backend_received_time", "backend_url", "first_url")) assertTrue(log, log.contains(event))
        assertEquals(expected, prefs().getString("deeplink_url", null))
    }

    @Test
    fun campaignWithoutUnderscoreOpensItsLink() {
        AttributionClient.conversionData = mapOf("campaign" to "c1")
        FirebaseRemoteConfig.ACTIVE["nonOrganic"] = "https://x.test/{client_id}/{offer_name}"
        // A campaign with no underscore fills only client_id, and the offer_name placeholder stays
        // literal.
        assertEquals("https://x.test/c1/{offer_name}", openedLink())
    }

    @Test
    fun organicOpensTheOrganicLink() {
        FirebaseRemoteConfig.ACTIVE["organic"] = "https://x.test/o?p={bundle}&id={appsflyer_id}"
        assertEquals("https://x.test/o?p=com.lorvovo.lbuff.alo.es&id=null", openedLink())
    }

    @Test
    fun blankTemplateOpensTheMenu() {
        AttributionClient.conversionData = mapOf("campaign" to "c1_offerA")
        // A blank template counts as no link, so the menu opens.
        FirebaseRemoteConfig.ACTIVE["nonOrganic"] = " "
        assertEquals(null, openedLink())
    }

    @Test
    fun remoteFlagReaderBranches() = runBlocking {
        FirebaseRemoteConfig.ACTIVE.putAll(mapOf("on" to "true", "off" to "0", "odd" to "maybe", "odd2" to "perhaps"))
        val config = FirebaseRemoteConfig(RuntimeEnvironment.getApplication(), R.xml.remote_config_defaults)
        (config.handler.defaultConfigs as MutableMap<String, String>).putAll(mapOf("odd" to "yes", "odd2" to "so-so"))
        val reader = RemoteFlagReader(config)
        assertTrue(reader.getRemoteBoolean("on"))
        assertFalse(reader.getRemoteBoolean("off"))
        // Neither "maybe" nor "perhaps" reads as a boolean, so these two checks expect the
        // defaults added above to decide: true for "yes" and false for "so-so". A key with no
        // value at all gives false.
        assertTrue(reader.getRemoteBoolean("odd"))
        assertFalse(reader.getRemoteBoolean("odd2"))
        assertFalse(reader.getRemoteBoolean("missing"))
    }
}
