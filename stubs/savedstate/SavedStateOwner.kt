// Stand-in for androidx.savedstate's SavedStateRegistryOwner, which it extends.
package savedstate

import androidx.savedstate.SavedStateRegistryOwner

interface SavedStateOwner : SavedStateRegistryOwner
