package remote

import android.content.Context
import callback.ThrowableCallback

/**
 * What the AI filters network clients are built from: the app context (for the security header),
 * whether bodies are logged, and where errors go.
 */
class RemoteModule(
    val context: Context,
    val loggingEnabled: Boolean,
    val errorHandler: ThrowableCallback
)
