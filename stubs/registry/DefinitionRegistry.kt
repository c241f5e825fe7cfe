// Stand-in for Koin's InstanceRegistry: its loaded definitions.
package registry

import org.koin.core.registry.InstanceRegistry

class DefinitionRegistry(private val registry: InstanceRegistry) {
    val definitions: Map<String, Any> get() = registry.instances
}
