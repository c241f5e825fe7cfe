// Stand-in for Koin's ScopeRegistry.rootScopeQualifier, the root scope's name.
package scopes

import org.koin.core.qualifier.StringQualifier
import qualifiers.DefinitionQualifier

object ScopeDefaults {
    @JvmField
    val rootQualifier = DefinitionQualifier(StringQualifier("_root_"))
}
