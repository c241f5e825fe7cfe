// Stand-in for Koin's BeanDefinition and Kind: builds the real bean definition.
package definitions

import lang.ClassRef
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import qualifiers.DefinitionQualifier

class ComponentDefinition(
    scope: DefinitionQualifier,
    type: ClassRef,
    definition: (Scope, ParametersHolder) -> Any,
    kind: DefinitionKind,
) {
    val bean = BeanDefinition(scope.qualifier, type.kclass, null, definition, kind.kind, emptyList())
}

enum class DefinitionKind(val kind: Kind) { Singleton(Kind.Singleton), Factory(Kind.Factory) }
