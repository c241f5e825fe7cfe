// Stand-in for kotlin.jvm.internal.Lambda, which does the work.
package lang

abstract class ArityLambda(arity: Int) : kotlin.jvm.internal.Lambda<Any?>(arity)
