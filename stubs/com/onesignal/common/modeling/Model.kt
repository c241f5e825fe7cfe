// Stands in for OneSignal's com.onesignal.common.modeling.Model: a plain property map.
package com.onesignal.common.modeling

/**
 * Setting a property here only stores the value; unlike OneSignal's Model, no change handlers hear
 * of it.
 */
open class Model {
    private val data = HashMap<String, Any>()

    /** An unset property takes [create]'s value (and keeps it); unset without [create] throws. */
    @Suppress("UNCHECKED_CAST")
    private fun <T : Any> get(name: String, create: (() -> T)?): T = synchronized(data) {
        (data[name] ?: create?.invoke()?.also { data[name] = it }
            ?: throw NoSuchElementException("Property $name is not set")) as T
    }

    private fun set(name: String, value: Any) = synchronized(data) { data[name] = value }

    protected fun getStringProperty(name: String, create: (() -> String)? = null): String = get(name, create)
    protected fun setStringProperty(name: String, value: String) = set(name, value)
    protected fun getLongProperty(name: String, create: (() -> Long)? = null): Long = get(name, create)
    protected fun setLongProperty(name: String, value: Long) = set(name, value)
    protected fun getBooleanProperty(name: String, create: (() -> Boolean)? = null): Boolean = get(name, create)
    protected fun setBooleanProperty(name: String, value: Boolean) = set(name, value)
}
