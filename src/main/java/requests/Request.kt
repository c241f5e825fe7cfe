package requests

import kotlinx.coroutines.Deferred

/** A request to StoreService; its body arrives asynchronously. */
class Request(val body: Deferred<String>)
