/*
 * Unit tests for the helper classes. SnapshotKtTest runs as plain JUnit; the other classes extend
 * OnAndroid so Robolectric runs them against a bare Application. Each test drives a multi-kind
 * helper such as CompositeAction or MultiLambda with one kind and argument, then compares the
 * results in one list assertion. Shared state, the snapshot thread-locals and the crash shield, is
 * reset after each test so the order of tests does not matter.
 */
package app.callbacks

import android.content.*
import android.content.pm.*
import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.*
import app.emoji.EmojiFontConfig as Emoji
import app.store.*
import entries.*
import fragmentnav.*
import java.io.*
import java.nio.*
import java.nio.channels.FileChannel
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.*
import navigation.*
import org.json.*
import org.junit.*
import org.junit.Assert.*
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import records.StateEntry
import store.*
import com.lorvovo.lbuff.alo.es.R.id as ids

/**
 * Read on each access, so every use gets the Robolectric application of the test that is running.
 */
private val context get() = RuntimeEnvironment.getApplication()

/**
 * Wraps assertThrows and returns the thrown exception, so a test can also check its identity.
 */
private inline fun <reified T : Throwable> fails(noinline call: () -> Any?): T = assertThrows(T::class.java) { call() }

/**
 * Runs subclasses under Robolectric with a plain Application, so the app's own onCreate setup is
 * not run.
 */
@org.junit.runner.RunWith(RobolectricTestRunner::class) @org.robolectric.annotation.Config(application = android.app.Application::class)
abstract class OnAndroid

class SnapshotKtTest {
    /**
     * Together the records form one chain, head first: 3, 5, 4, 9, 0. newest is the tail starting
     * at 4, so readable's choice can be checked by identity.
     */
    val newest = StateEntry(4, StateEntry(9, StateEntry(0)))
    val chain = StateEntry(3, StateEntry(5, newest))

    /**
     * Clears the thread snapshot and restores a fresh global one, so a snapshot set by one test
     * cannot decide another test's readable record.
     */
    @After fun restore() = SnapshotKt.threadSnapshot.remove().also { SnapshotKt.currentGlobalSnapshot.set(GlobalSnapshot()) }

    @Test fun readableWalksThreadSnapshotFirst() {
        // 9 > 6, 5 invalid, 0 never valid: 4 beats 3
        SnapshotKt.currentGlobalSnapshot.set(Snapshot(6, SnapshotIdSet(0, 1L shl 5, 0, null)))
        assertSame(newest, SnapshotKt.readable(chain))
        // A thread snapshot overrides the global one. Under id 3 with no invalid ids, only the
        // head qualifies: 5, 4 and 9 are above 3, and 0 is never valid.
        SnapshotKt.threadSnapshot.set(Snapshot(3, SnapshotIdSet.EMPTY))
        assertSame(chain, SnapshotKt.readable(chain))
    }

    @Test(expected = IllegalStateException::class) fun noReadableRecordThrows() {
        // Reaching IllegalStateException shows that readable throws rather than returning null
        // when no record qualifies.
        SnapshotKt.readable(StateEntry(2, StateEntry(0)))
    }

    /**
     * The expected ids trace as follows. 3 and 7 come from the array. 10 and 12 come from set bits
     * 0 and 2 of 5, counted from 10. 76 = 10 + 64 + 2 comes from bit 2 of 4 in the next 64-id
     * word.
     */
    @Test fun collectIds() = assertEquals(listOf(3, 7, 10, 12, 76), collectIds(SnapshotIdSet(4, 5, 10, intArrayOf(3, 7))).toList())
}

class CompositeActionTest : OnAndroid() {
    /**
     * Builds a fresh action for each call, so no state carries over between kinds.
     */
    fun run(kind: Int, target: Any?, arg: Any?) = CompositeAction(kind, target).invoke(arg)

    @Test fun kind0CallsInOrder() {
        val calls = mutableListOf<Any?>()
        // The result list puts kind 0's return value, Unit, ahead of the recorded calls. Each
        // listed function received the argument, in list order.
        assertEquals(listOf(Unit, "a", "b"), listOf(run(0, listOf({ x: Any? -> calls += x }, { _: Any? -> calls += "b" }), "a")) + calls)
    }

    @Test fun unhandledKindsThrow() {
        val error = IOException()
        // Kind 3 rethrows the throwable it was given, the same instance, not a wrapper.
        assertSame(error, fails<IOException> { run(3, null, error) })
        fails<IllegalStateException> { run(11, null, "x") }
        // Kind 11 has no branch and throws IllegalStateException; onFailure on kind 0 throws the
        // same type.
        fails<IllegalStateException> { CompositeAction(0, null).onFailure(error) }
    }

    @Test fun kind5PublishesAndFrees() {
        val (failed, closed) = List(2) { FileStore(File.createTempFile("store", null)) }
        val error = IOException()
        run(5, failed, error)
        run(5, closed, null)
        // An error publishes a FinalState carrying that exception. A null argument leaves the
        // downstream value null. After both calls, neither temp file remains in activeFiles.
        assertEquals(listOf(error, null, true), listOf((failed.downstream.value as FinalState).finalException, closed.downstream.value, FileStore.activeFiles.isEmpty()))
    }

    @Test fun kind6() {
        val entry = mapOf(1 to View(context).apply { transitionName = "a" }).entries.first()
        // Kind 6 is true only when the entry view's transition name is in the given list.
        assertEquals(true to false, run(6, listOf("a"), entry) to run(6, listOf("b"), entry))
    }

    @Test fun kind7KeepsNonArguments() =
        assertEquals(listOf("x"), listOf("id", "q", "f", "x").filter { run(7, DeepLinkPattern("app://a/{id}?q={q}#{f}"), it) as Boolean })

    /**
     * Kind 8 returns a lifecycle observer for the back-stack entry.
     */
    @Test fun kind8() = assertTrue(run(8, FragmentScreenNavigator(), BackStackEntry()) is EntryLifecycleObserver)

    @Test fun kind9Completes() {
        // A null throwable is rejected with IllegalArgumentException.
        fails<IllegalArgumentException> { run(9, work.JobFuture(), null) }
        val (cancelled, failed) = List(2) { work.JobFuture() }
        val cause = IOException()
        run(9, cancelled, CancellationException("x"))
        run(9, failed, RuntimeException(cause))
        // A cancellation cancels the underlying future. Any other throwable fails it with its
        // cause, unwrapped from the RuntimeException.
        assertEquals(true to cause, cancelled.underlying.isCancelled to failed.underlying.exceptionally { it }.get())
    }

    /**
     * Kind 10 cancels the future it is given.
     */
    @Test fun kind10() = assertTrue(java.util.concurrent.CompletableFuture<Any>().also { run(10, it, null) }.isCancelled)

    /**
     * Kind 15 answers "(this Collection)" when the collection is its own argument. The default
     * branch cuts the string by an inclusive range: 1..3 of "abcdef" gives "bcd".
     */
    @Test fun kind15AndDefault() = mutableListOf<Any>().let { assertEquals(listOf("(this Collection)", "bcd"), listOf(run(15, it, it), run(99, "abcdef", 1..3))) }
}

class MultiLambdaTest : OnAndroid() {
    /**
     * Fixture: a root frame holding one child view, and graph 1 whose start is destination 2, with
     * destination 3 as a second member.
     */
    val root = FrameLayout(context)
    val child = View(context).also(root::addView)
    val base = context.baseContext
    val graph = DestinationGraph(1).apply { startId = 2 }
    val start = Destination(2).also(graph::addDestination)
    val other = Destination(3).also(graph::addDestination)

    fun run(kind: Int, arg: Any?) = MultiLambda(kind).invoke(arg)
    /**
     * Every method of the proxy returns whether its first argument is the proxy itself, so it
     * equals only itself and works as a distinct owner value in assertions.
     */
    private inline fun <reified T> proxy() = java.lang.reflect.Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { p, _, a -> p === a?.get(0) } as T

    @Test fun unitKindsAndKind4() {
        // Kinds 0 to 3 each return Unit for their listed argument; kind 2 rejects null and kind 4
        // rejects a string with NullPointerException.
        listOf(SnapshotIdSet.EMPTY, receivers.ReceiverScope(), layout.Coordinator(), layout.Coordinator()).forEachIndexed { kind, arg -> assertSame(Unit, run(kind, arg)) }
        fails<NullPointerException> { run(2, null) }
        fails<NullPointerException> { run(4, "x") }
    }

    /**
     * Kind 5 parses "true" as true. Kind 29 is true for null and false for "x".
     */
    @Test fun kinds5And29() = assertEquals(listOf(true, true, false), listOf(run(5, "true"), run(29, null), run(29, "x")))

    @Test fun valueKinds() {
        assertSame(defaults.DefaultValue, run(6, context))
        assertEquals("  timeout = 30", run(7, mapOf(properties.PropertyKey("timeout") to 30).entries.first()))
        val extras = androidx.lifecycle.viewmodel.CreationExtras.Empty
        // Kind 8 builds a SavedStateHandlesVM and kind 23 a models.DefaultModel from the same
        // empty extras.
        assertTrue(run(8, extras) is SavedStateHandlesVM && run(23, extras) is models.DefaultModel)
    }

    @Test fun viewKinds() {
        val owner = proxy<LifecycleOwner>()
        val saved = proxy<androidx.savedstate.SavedStateRegistryOwner>()
        val controller = androidx.navigation.NavController(context)
        child.setTag(ids.view_tree_lifecycle_owner, owner)
        child.setTag(ids.view_tree_saved_state_registry_owner, saved)
        child.setTag(ids.nav_controller_view_tag, java.lang.ref.WeakReference(controller))
        val kinds = listOf(9, 20, 24, 10, 21, 25)
        // On the child, kinds 9, 20 and 24 return the parent root. Kinds 10, 21 and 25 return the
        // tagged lifecycle owner, the controller taken out of its weak reference, and the
        // saved-state owner. The root has no parent or tags, so all six kinds give null and
        // distinct leaves one null.
        assertEquals(listOf(root, root, root, owner, controller, saved, null), kinds.map { run(it, child) } + kinds.map { run(it, root) }.distinct())
    }

    /**
     * Kinds 11 and 12 return the wrapped base context for a ContextWrapper, and null for a context
     * that wraps nothing.
     */
    @Test fun contextKinds() = assertEquals(listOf(base, null, base, null), listOf(11, 12).flatMap { listOf(run(it, ContextWrapper(base)), run(it, base)) })

    @Test fun builderKinds() {
        val (single, restore) = listOf(13, 22).map { k -> OptionsBuilder().also { run(k, it) } }
        val anim = androidx.navigation.AnimBuilder().also { run(16, it) }
        // Expected builder changes: kind 13 sets single-top launch and kind 22 sets state restore.
        // Kind 16 sets both animations to 0, kind 17 makes pop-up inclusive, and kind 27 sets a
        // 3600-second minimum fetch interval.
        assertEquals(listOf(true, true, 0, 0, true, 3600L), listOf(single.launchSingleTop, restore.restoreState, anim.enter, anim.exit, androidx.navigation.PopUpToBuilder().also { run(17, it) }.inclusive, com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings.Builder().also { run(27, it) }.minimumFetchIntervalInSeconds))
    }

    /**
     * Kinds 14 and 15 return the graph for its start destination and null for destination 3. Kind
     * 18 returns the graph for destination 3. Kind 19 maps the graph to its start destination and
     * a non-graph destination to null.
     */
    @Test fun destinationKinds() = assertEquals(listOf(graph, null, graph, null, graph, start, null),
        listOf(run(14, start), run(14, other), run(15, start), run(15, other), run(18, other), run(19, graph), run(19, other)))

    @Test fun kind26Launches() {
        val calls = mutableListOf<String>()
        val entry = object : LaunchableEntry {
            // The unconfined dispatcher runs the launched body at once, so its call is recorded
            // before the assertion runs.
            override fun environment() = work.WorkEnvironment(CoroutineScope(Job()), Dispatchers.Unconfined).also { calls += "env" }
            override suspend fun run() { calls += "run" }
        }
        // A launchable entry makes kind 26 read its environment twice and then run it once. A
        // plain entry records nothing; both calls return Unit.
        assertEquals(listOf(Unit, Unit, "env", "env", "run"), listOf(run(26, entry), run(26, object : Entry {})) + calls)
    }

    @Test fun publicHelpers() = with(MultiLambda(18)) {
        // The public helpers give the base context, the child's parent, the start destination's
        // graph, and true for test(null).
        assertEquals(listOf(base, root, graph, true), listOf(unwrapBaseContext(context), getParentView(child), resolveGraphParent(start), test(null)))
    }
}

class EmojiFontConfigTest : OnAndroid() {
    /**
     * The shadow package manager lets each test install packages and register intent resolutions.
     */
    val packages = shadowOf(context.packageManager)
    val sig = Signature("0102")

    @After fun reset() = safety.CrashShield.reset()

    /**
     * Installs a package whose signatures and signing info both carry count copies of sig.
     */
    fun install(name: String, count: Int = 1) = packages.installPackage(PackageInfo().apply {
        packageName = name
        signatures = Array(count) { sig }
        signingInfo = org.robolectric.shadow.api.Shadow.newInstanceOf(SigningInfo::class.java).also { shadowOf(it).setSignatures(signatures) }
    })

    @Test fun createDefaultConfig() {
        val config = { Emoji.createDefaultConfig(context) }
        // Without any provider resolving the emoji font intent, no config is built.
        assertNull(config())
        for ((name, flags) in listOf("user" to 0, "sys" to 1)) packages.addResolveInfoForIntent(Intent("androidx.content.action.LOAD_EMOJI_FONT"), ResolveInfo()
            .apply { providerInfo = ProviderInfo().apply { authority = name; packageName = name; applicationInfo = ApplicationInfo().also { it.flags = flags } } })
        // Registers a non-system provider and a system one (flag 1 is
        // ApplicationInfo.FLAG_SYSTEM). The config stays null while neither package is installed.
        assertNull(config())
        install("sys")
        // emoji2 keeps the request in its loader's private fields
        fun Any.field(owner: Class<*>, name: String) = owner.getDeclaredField(name).apply { isAccessible = true }.get(this)
        val loader = config()!!.field(androidx.emoji2.text.EmojiCompat.Config::class.java, "mMetadataLoader")!!
        // Once the system provider's package is installed, the font request's first certificate is
        // that package's signature bytes.
        assertArrayEquals(sig.toByteArray(), (loader.field(loader.javaClass, "mRequest") as androidx.core.provider.FontRequest).certificates!![0][0])
    }

    @Test fun getSignatureSha1() {
        install("one")
        install("two", 2)
        assertArrayEquals(java.security.MessageDigest.getInstance("SHA1").digest(sig.toByteArray()), Emoji.getSignatureSha1(context, "one"))
        // The SHA-1 covers a package with exactly one signature; a package signed twice gives
        // null.
        assertNull(Emoji.getSignatureSha1(context, "two"))
    }

    // meta table at 28, its data map at 56, root at 64, vtable at 60
    fun font(tables: Int, tag: String) = File.createTempFile("font", null).apply {
        writeBytes(ByteBuffer.allocate(68).putInt(0).putShort(tables.toShort()).put(ByteArray(6)).put("meta".toByteArray()).putInt(0).putInt(28)
            .put(ByteArray(16)).putInt(1).put(tag.toByteArray()).putInt(28).putInt(12).order(ByteOrder.LITTLE_ENDIAN).putInt(8).putInt(6).putInt(4).array())
    }.let { FileChannel.open(it.toPath()).map(FileChannel.MapMode.READ_ONLY, 0, 68) }

    @Test fun readFontMetadata() {
        val mapped = font(1, "Emji")
        val data = Emoji.readFontMetadata(mapped)
        // Expected metadata: root position 64, vtable at 60 with size 6. The mapped buffer's own
        // position stays 0, so the reader works on its own view of the buffer.
        assertEquals(listOf(64, 60, 6, 0), listOf(data.position, data.vtableStart, data.vtableSize, mapped.position()))
        // A file declaring 101 tables and a file whose only table tag is not the expected one both
        // fail with IOException.
        for ((tables, tag) in listOf(101 to "Emji", 1 to "none")) fails<IOException> { Emoji.readFontMetadata(font(tables, tag)) }
    }

    @Test fun toJsonValueConverts() {
        val value = object : values.ConvertibleValue { override fun toJson() = "c" }
        // Nested maps and lists convert recursively, null stays a JSON null, and a
        // ConvertibleValue contributes its toJson result.
        assertEquals("""{"n":1,"l":[true,null,"c"]}""", Emoji.toJsonValue(values.MapValue(mapOf("n" to 1, "l" to listOf(true, null, value))), null).toString())
    }

    /**
     * Values that toJsonValue cannot convert, a plain object or a bare string, give null instead
     * of throwing.
     */
    @Test fun toJsonValueFailure() = assertEquals(listOf(null, null), listOf(Any(), "text").map { Emoji.toJsonValue(it, null) })

    @Test fun loadEmojiConsistencySet() = assertTrue(Emoji.loadEmojiConsistencySet().all { it is IntArray })
}

class StoreTest : OnAndroid() {
    /**
     * A minimal continuation that only records how the coroutine resumed, so the test can read the
     * result afterwards.
     */
    private class Caller(var result: Result<Any?>? = null) : kotlin.coroutines.Continuation<Any?> {
        override val context = kotlin.coroutines.EmptyCoroutineContext
        override fun resumeWith(result: Result<Any?>) { this.result = result }
    }

    @Test fun prefsStore() {
        val store = PrefsStore(context.getSharedPreferences("test", 0))
        // putLong reports success, and getLong returns 0 for a key never written.
        assertEquals(listOf(true, 42L, 0L), listOf(store.putLong("k", 42), store.getLong("k"), store.getLong("none")))
    }

    @Test fun serviceHolder() {
        val tracker = object : tracking.Tracker() { override fun track(eventType: String, eventProperties: Map<String, Any?>?) {} }
        val holder = ServiceHolder()
        assertFalse(holder.lazyService.isInitialized())
        // The service is created only on first request and is the same instance on later calls.
        assertTrue(holder.getService(tracker).let { it is StoreService && it === holder.getService(tracker) })
        // A null tracker is rejected with NullPointerException.
        fails<NullPointerException> { holder.getService(null) }
    }

    @Test fun continuationResumesExecute() {
        val (caller, body) = Caller() to CompletableDeferred<String>()
        // The body is not complete yet, so execute suspends and the coroutine start returns the
        // suspension marker.
        assertSame(COROUTINE_SUSPENDED, suspend { StoreService().execute(requests.Request(body)) }.startCoroutineUninterceptedOrReturn(caller))
        body.complete("""{"a":1}""")
        // Completing the body resumes the caller with the parsed JSON object.
        assertEquals(1, (caller.result!!.getOrThrow() as JSONObject).getInt("a"))
        // Resuming at label 1 with a body that is not JSON surfaces the parser's JSONException.
        fails<JSONException> { ServiceContinuation(StoreService(), caller).apply { label = 1 }.invokeSuspend("not json") }
    }
}
