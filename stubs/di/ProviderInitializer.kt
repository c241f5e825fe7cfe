// Stand-in for Koin's inject() initializer: resolves the kind's type from the global container.
package di

import android.content.ComponentCallbacks
import control.SessionController
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import prefs.StartTimeProvider
import session.SessionModule

class ProviderInitializer<T : Any>(
    private val kind: Int,
    private val owner: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
) : () -> T {
    override fun invoke(): T {
        // Unlike Koin's inject, the type comes from kind, not from the caller's type argument.
        val type = when (kind) {
            6 -> StartTimeProvider::class
            8, 10 -> SessionController::class
            else -> SessionModule::class
        }
        @Suppress("UNCHECKED_CAST")
        return owner.getKoin().get<Any>(type, qualifier, parameters) as T
    }
}
