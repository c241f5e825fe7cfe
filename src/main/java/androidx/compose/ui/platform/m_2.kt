package androidx.compose.ui.platform

import app.deeplink.DeepLinkResolver
import app.deeplink.DeepLinkViewModel
import app.deeplink.RemoteFlagReader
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
class m_2(private val kind: Int) : (Scope, ParametersHolder) -> Any {

    override fun invoke(scope: Scope, parameters: ParametersHolder): Any = with(scope) {
        when (kind) {
            0 -> Preferences(androidContext())
            1 -> SessionModule(SessionModuleConfig(androidContext()))
            2 -> SessionController(get(), androidContext())
            3 -> PrefsStorage(androidContext())
            4 -> PreferencesStore(androidContext())
            5 -> LinkStore(androidContext(), get())
            6 -> CampaignStore(androidContext(), get())
            7 -> DeepLinkResolver(androidContext(), get())
            8 -> RemoteFlagReader(get())
            9 -> h9.b_2(androidContext(), R.xml.remote_config_defaults)
            10 -> DeepLinkViewModel(get(), get(), get(), get(), get(), get(), get())
            else -> GameViewModel()
        }
    }

    companion object {
        @JvmField val r = m_2(0)
        @JvmField val s = m_2(1)
        @JvmField val t = m_2(2)
        @JvmField val u_3 = m_2(3)
        @JvmField val v = m_2(4)
        @JvmField val w = m_2(5)
        @JvmField val x = m_2(6)
        @JvmField val y = m_2(7)
        @JvmField val z = m_2(8)
        @JvmField val o = m_2(9)
        @JvmField val p = m_2(10)
        @JvmField val q = m_2(11)
    }
}
