package attribution

/** The stored attribution result: a campaign, an organic install, or nothing yet. */
sealed class DeepLinkAction {
    class Campaign(val campaign: String) : DeepLinkAction()
    object Organic : DeepLinkAction()
    object Idle : DeepLinkAction()
}
