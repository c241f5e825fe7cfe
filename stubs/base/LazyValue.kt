// Stand-in for Kotlin's SynchronizedLazyImpl: a kotlin.Lazy whose value the provider makes once, on first use.
package base

import providers.Provider

class LazyValue(provider: Provider) : Lazy<Any> by lazy(provider)
