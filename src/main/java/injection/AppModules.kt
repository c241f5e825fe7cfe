package injection

import app.callbacks.MultiLambda
import org.koin.core.module.Module

object AppModules {
    /** The app's definitions, as MultiLambda.APP_MODULE registers them. */
    val appModule = Module(false).also { MultiLambda.APP_MODULE.invoke(it) }
}
