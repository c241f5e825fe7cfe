/*
 * Each companion instance is one definition body for the Koin module. Invoked with a scope, it
 * builds the single object chosen by its kind. The Android context comes from androidContext(),
 * and other constructor arguments come from get(), which the container resolves by the parameter's
 * declared type. Objects that need other definitions therefore depend on those being registered in
 * the same container.
 */
package injection

import app.deeplink.DeepLinkResolver
import app.deeplink.DeepLinkViewModel
import app.deeplink.RemoteFlagReader
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.lorvovo.lbuff.alo.es.R
import com.lorvovo.lbuff.alo.es.main.Preferences
import control.SessionController
import links.CampaignStore
import links.LinkStore
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import preferences.PrefsStorage
import prefs.PreferencesStore
import session.SessionModule
import session.SessionModuleConfig
import ui.GameViewModel

/** The app module's definitions; [kind] picks the class built. */
class Definitions(private val kind: Int) : (Scope, ParametersHolder) -> Any {

    /**
     * with(scope) makes androidContext() and get() resolve against the calling scope. The
     * parameters holder is not read, so these definitions take no call-site arguments.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any = with(scope) {
        when (kind) {
            0 -> Preferences(androidContext())
            1 -> SessionModule(SessionModuleConfig(androidContext()))
            // The first get() is typed as SessionModule by the constructor, so it resolves the
            // object that kind 1 builds when that definition is registered.
            2 -> SessionController(get(), androidContext())
            3 -> PrefsStorage(androidContext())
            4 -> PreferencesStore(androidContext())
            5 -> LinkStore(androidContext(), get())
            6 -> CampaignStore(androidContext(), get())
            // DeepLinkResolver starts the attribution client in its init block. The moment the
            // container first creates this object is therefore when attribution begins.
            7 -> DeepLinkResolver(androidContext(), get())
            8 -> RemoteFlagReader(get())
            9 -> FirebaseRemoteConfig(androidContext(), R.xml.remote_config_defaults)
            // Seven get() calls, each typed by the matching DeepLinkViewModel constructor
            // parameter.
            10 -> DeepLinkViewModel(get(), get(), get(), get(), get(), get(), get())
            else -> GameViewModel()
        }
    }

    /**
     * The holders map kinds 0 through 11 onto named definitions. Any kind above 10, here only 11,
     * falls to the else branch and builds a GameViewModel with a freshly drawn secret.
     */
    companion object {
        @JvmField val PREFERENCES = Definitions(0)
        @JvmField val SESSION_MODULE = Definitions(1)
        @JvmField val SESSION_CONTROLLER = Definitions(2)
        @JvmField val APP_STORAGE = Definitions(3)
        @JvmField val START_TIME_PROVIDER = Definitions(4)
        @JvmField val LINK_STORE = Definitions(5)
        @JvmField val CAMPAIGN_STORE = Definitions(6)
        @JvmField val DEEP_LINK_RESOLVER = Definitions(7)
        @JvmField val REMOTE_FLAG_READER = Definitions(8)
        @JvmField val REMOTE_CONFIG = Definitions(9)
        @JvmField val DEEP_LINK_VIEW_MODEL = Definitions(10)
        @JvmField val GAME_VIEW_MODEL = Definitions(11)
    }
}
