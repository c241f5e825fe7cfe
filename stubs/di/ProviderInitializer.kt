// Stand-in for Koin's inject() initializer: resolves the kind's type from the global container.
package di

import android.content.ComponentCallbacks
import control.SessionController
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import prefs.StartTimeProvider
import session.SessionModule

class ProviderInitializer(
    private val kind: Int,
    private val owner: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
) : () -> Any {
    override fun invoke(): Any {
        val type = when (kind) {
            6 -> StartTimeProvider::class
            8, 10 -> SessionController::class
            else -> SessionModule::class
        }
        return owner.getKoin().get(type, qualifier, parameters)
    }
}
