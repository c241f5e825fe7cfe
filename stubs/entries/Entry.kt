// Stand-ins for a library's entries: any entry, and one that launches its work (it is its own EntryHandler).
package entries

import handlers.EntryHandler

interface Entry

interface LaunchableEntry : Entry, EntryHandler
