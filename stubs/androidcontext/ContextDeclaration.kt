// Stand-in for Koin's androidContext() declaration: the application as Context and Application.
package androidcontext

import android.app.Application
import android.content.Context
import org.koin.core.module.Module

class ContextDeclaration(private val application: Application, private val kind: Int) : (Module) -> Unit {
    override fun invoke(module: Module) {
        module.single<Context> { application }
        module.single<Application> { application }
    }
}
