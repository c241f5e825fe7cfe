package injection

import app.callbacks.MultiLambda
import di.DiModule

object AppModules {
    /** The app's definitions, as MultiLambda.APP_MODULE registers them. */
    val appModule = DiModule(false).also { MultiLambda.APP_MODULE.invoke(it) }
}
