package loading

import app.deeplink.LinkUiState

// The loading result under the names the navigation reads; DeepLinkViewModel posts it as LinkUiState.
typealias LoadingState = LinkUiState
typealias Pending = LinkUiState.Loading
typealias ShowMenu = LinkUiState.NoLink
typealias OpenLink = LinkUiState.Ready
