package app.deeplink

/** The loading screen's result: still loading, no link (the menu), or a link to open. */
sealed class LinkUiState {
    object Loading : LinkUiState()
    object NoLink : LinkUiState()
    class Ready(val link: String) : LinkUiState()
}
