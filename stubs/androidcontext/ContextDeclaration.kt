// Stand-in for Koin's androidContext() declaration: the application as Context and Application.
package androidcontext

import android.app.Application
import android.content.Context
import di.DiModule

class ContextDeclaration(private val application: Application, private val kind: Int) : (DiModule) -> Unit {
    override fun invoke(module: DiModule) {
        module.module.single<Context> { application }
        module.module.single<Application> { application }
    }
}
