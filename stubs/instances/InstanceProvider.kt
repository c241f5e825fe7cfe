// Stand-in for Koin's SingleInstanceFactory and FactoryInstanceFactory: each wraps the real factory.
package instances

import definitions.ComponentDefinition
import org.koin.core.instance.FactoryInstanceFactory
import org.koin.core.instance.InstanceFactory
import org.koin.core.instance.SingleInstanceFactory

abstract class InstanceProvider(val factory: InstanceFactory<*>)

class SingletonProvider(definition: ComponentDefinition) : InstanceProvider(SingleInstanceFactory(definition.bean))

class FactoryProvider(definition: ComponentDefinition) : InstanceProvider(FactoryInstanceFactory(definition.bean))
