package o

import kotlinx.coroutines.CoroutineScope

/** What the app scripts select and act on; built by Injection, no member read in the sources. */
class SelectableContent(
    val appScriptsExecutor: com.prirero.android.appscripts.AppScriptsExecutor,
    val repository: Repository,
    val transactionHandler: app.TransactionHandler,
    val scope: CoroutineScope
)
