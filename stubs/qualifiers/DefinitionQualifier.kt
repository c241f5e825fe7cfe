// Stand-in for Koin's Qualifier as the module bodies pass it.
package qualifiers

import org.koin.core.qualifier.Qualifier

class DefinitionQualifier(val qualifier: Qualifier)
