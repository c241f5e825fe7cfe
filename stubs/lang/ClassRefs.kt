// Stand-in for Kotlin's KClass and Reflection.getOrCreateKotlinClass.
package lang

import kotlin.reflect.KClass

class ClassRef(val kclass: KClass<*>)

object ClassRefs {
    @JvmStatic
    fun of(type: Class<*>) = ClassRef(type.kotlin)
}
