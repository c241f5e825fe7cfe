/*
 * Runs one of several unrelated callbacks chosen by the integer kind, casting target and the
 * argument p1 to whatever types that branch expects. invoke is the entry point. Kinds 5, 9 and 10
 * pass the argument on as a Throwable to onFailure, which completes a file store, a job future or
 * a plain future. Other branches run a list of functions, test views by transition name, check
 * deep-link argument names, build a lifecycle observer, start the Koin container, navigate on link
 * state, host popup web views, and format or slice values. If kind and target don't match, the
 * first cast throws a ClassCastException.
 */
package app.callbacks

import android.os.Message
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView

import androidx.core.os.bundleOf
import androidx.navigation.fragment.NavHostFragment

import androidcontext.ContextDeclaration

import com.lorvovo.lbuff.alo.es.EvilBuffaloesApplication
import com.lorvovo.lbuff.alo.es.R
import com.lorvovo.lbuff.alo.es.main.MainActivity
import com.lorvovo.lbuff.alo.es.presentation.EmptyFragment

import androidx.appcompat.app.AppCompatActivity

import di.ContainerSetup

import fragmentnav.EntryLifecycleObserver
import fragmentnav.FragmentScreenNavigator

import injection.AppModules

import java.util.concurrent.CancellationException
import java.util.concurrent.Future

import kotlin.jvm.internal.Lambda

import org.koin.android.logger.AndroidLogger
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.logger.Level
import org.koin.core.module.Module

import navigation.BackStackEntry
import navigation.DeepLinkPattern

import runtime.Failures

import store.FileStore
import store.FinalState

import androidx.core.view.ViewCompat

import app.deeplink.LinkUiState
import app.webview.AuthWebView

import work.JobFuture

/**
 * Callback whose body is picked by [kind]; [target] is the object that body works on.
 */
class CompositeAction(val kind: Int, val target: Any?) : Lambda<Any?>(1), (Any?) -> Any? {

    /**
     * Receives the completion error, or null on success, for kinds 5, 9 and 10. The object must
     * have been built with a target of the matching type.
     */
    fun onFailure(e: Throwable?) {
        when (kind) {
            5 -> {
                // An error is published downstream as a FinalState before the file entry is
                // released. On success the downstream value is left unchanged.
                if (e != null) {
                    val store: FileStore = target as FileStore
                    store.downstream.value = FinalState(e)
                }
                // The entry keyed by the file's absolute path is removed under activeFilesLock in
                // both outcomes, so activeFiles is only touched while holding that lock.
                synchronized(FileStore.activeFilesLock) {
                    val store2: FileStore = target as FileStore
                    val absolutePath: String = store2.file.absolutePath
                    FileStore.activeFiles.remove(absolutePath)
                }
            }
            9 -> {
                val future: JobFuture = target as JobFuture
                // A null error means success, which requires the underlying future to be done
                // already. Otherwise an IllegalArgumentException is thrown.
                if (e == null) {
                    if (!future.underlying.isDone) {
                        throw IllegalArgumentException("Failed requirement.")
                    }
                } else {
                    // Cancellation cancels the underlying future with interruption. Any other
                    // error is unwrapped one level: an exception wrapping an IOException sets the
                    // IOException, and an error without a cause is set as is.
                    val cancelled: Boolean = e is CancellationException
                    if (cancelled) {
                        future.underlying.cancel(true)
                    } else {
                        val cause: Throwable? = e.cause
                        future.underlying.setException(cause ?: e)
                    }
                }
            }
            10 -> {
                val task: Future<*> = target as Future<*>
                // Passing false cancels without interrupting a task that is already running.
                task.cancel(false)
            }
            else -> {
                Failures.fail(target)
                throw NullPointerException()
            }
        }
    }

    @OptIn(KoinInternalApi::class)
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? {
        val captured: Any? = target
        when (this.kind) {
            // Calls each function in the list with the same argument, in list order. An empty list
            // does nothing and still returns Unit.
            0 -> {
                val list: List<*> = captured as List<*>
                val size: Int = list.size
                for (i: Int in 0 until size) {
                    (list.get(i) as Function1<Any?, Any?>).invoke(p1)
                }
                return Unit
            }
            3 -> {
                Failures.fail(p1)
                throw NullPointerException()
            }
            5 -> {
                onFailure(p1 as Throwable?)
                return Unit
            }
            // Serves as a predicate over map entries whose values are views. It returns true only
            // when the view's transition name is in the collection.
            6 -> {
                val entry: Map.Entry<*, *> = p1 as Map.Entry<*, *>
                val collection: Collection<String> = captured as Collection<String>
                val view: View = entry.value as View
                return collection.contains(ViewCompat.getTransitionName(view))
            }
            // Returns true when key is not among the fragment, query or path argument names. With
            // fragment args {"id"}, path args {"user"} and key "page" the result is true, while
            // key "user" gives false.
            7 -> {
                val key: String = p1 as String
                val deepLink: DeepLinkPattern = captured as DeepLinkPattern
                val pathArgs = deepLink.pathArgs
                val queryArguments = deepLink.queryParams.value.values.flatMap { it.arguments }
                val names = queryArguments + pathArgs
                return !(deepLink.fragmentArgs.value + names).contains(key)
            }
            // Builds a fresh observer tying this navigator to the given back-stack entry.
            8 -> {
                val entry: BackStackEntry = p1 as BackStackEntry
                val navigator: FragmentScreenNavigator = captured as FragmentScreenNavigator
                return EntryLifecycleObserver(navigator, entry)
            }
            9 -> {
                onFailure(p1 as Throwable?)
                return Unit
            }
            10 -> {
                onFailure(p1 as Throwable?)
                return Unit
            }
            11 -> {
                Failures.fail(p1)
                throw NullPointerException()
            }
            12 -> {
                // Starts the container: logcat logging, the application context, then the app module.
                val setup: ContainerSetup = p1 as ContainerSetup
                // The DEBUG logger is installed before anything is logged, so the init messages
                // below go through it.
                val logger = AndroidLogger(Level.DEBUG)
                val container = setup.container
                container.setupLogger(logger)
                val application: EvilBuffaloesApplication = captured as EvilBuffaloesApplication
                val info: Level = Level.INFO
                if (container.logger.isAt(info)) {
                    container.logger.log(info, "[init] declare Android Context")
                }
                // The context module is loaded first and with override allowed, so the application
                // context is declared before the app module, which uses the setup's own
                // allowOverride flag.
                val contextModule = Module(false)
                ContextDeclaration(application, 0).invoke(contextModule)
                setup.container.loadModules(listOf(contextModule), true, false)
                val modules = listOf(AppModules.appModule)
                val allowOverride: Boolean = setup.allowOverride
                if (container.logger.isAt(info)) {
                    val start: Long = System.nanoTime()
                    container.loadModules(modules, allowOverride, false)
                    // Converts nanoseconds to milliseconds, e.g. 2,500,000 ns gives 2.5 ms.
                    val duration: Double = (System.nanoTime() - start) / 1E06
                    // The count is read after loading, so it includes the context module's
                    // definitions as well.
                    val count: Int = container.instanceRegistry.instances.size
                    container.logger.display(info, "Koin started with $count definitions in $duration ms")
                } else {
                    container.loadModules(modules, allowOverride, false)
                }
                return Unit
            }
            13 -> {
                val state: LinkUiState = p1 as LinkUiState
                val mainActivity: MainActivity = captured as MainActivity
                // Loading, and any state other than NoLink or Ready, leaves navigation
                // unchanged.
                if (state !is LinkUiState.Loading) {
                    if (state is LinkUiState.NoLink) {
                        val host = mainActivity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)
                        (host as NavHostFragment).navController.navigate(R.id.action_loadingFragment_to_menuFragment, null)
                    } else if (state is LinkUiState.Ready) {
                        val host = mainActivity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)
                        val navController = (host as NavHostFragment).navController
                        // The link travels to the empty fragment under the bundle key "link".
                        navController.navigate(R.id.action_loadingFragment_to_emptyFragment, bundleOf(Pair("link", state.link)))
                    }
                }
                return Unit
            }
            14 -> {
                // Hosts a popup window in a new web view and hands it back through the message.
                val message: Message = p1 as Message
                val emptyFragment: EmptyFragment = captured as EmptyFragment
                val authWebView = AuthWebView(
                    emptyFragment.requireActivity() as AppCompatActivity,
                    emptyFragment.webViewClient,
                    false,
                    emptyFragment.eventHandler,
                    emptyFragment.clickHandler,
                    emptyFragment.analyticsTracker.value
                )
                (emptyFragment.requireView() as ViewGroup).addView(authWebView)
                // Keeps a reference to each popup web view in the fragment's webViews list.
                emptyFragment.webViews.add(authWebView)
                (message.obj as WebView.WebViewTransport).setWebView(authWebView)
                // Must follow setWebView so the receiver of the message finds the new view
                // attached to the transport.
                message.sendToTarget()
                return Unit
            }
            15 -> {
                // A collection that contains itself prints a placeholder instead of recursing. A
                // null p1 gives "null".
                return if (p1 === captured) "(this Collection)" else p1.toString()
            }
            else -> {
                // Any other kind slices the text by an inclusive range, so "abcdef" with 1..3
                // gives "bcd". A range past the end throws.
                val range: IntRange = p1 as IntRange
                return (captured as CharSequence).substring(range)
            }
        }
    }
}
