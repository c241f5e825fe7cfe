package links

import android.content.Context
import preferences.AppStorage

/** The context and storage that the non-organic link is built from. */
open class LinkStore(val context: Context, val storage: AppStorage)

/** The context and storage that the organic link is built from. */
class CampaignStore(context: Context, storage: AppStorage) : LinkStore(context, storage)
