package jobs

import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.SupervisorJob

/**
 * A parent job whose children fail on their own, for the libraries' long-lived scopes.
 */
object SupervisorJobs {
    fun create(): CompletableJob = SupervisorJob()
}
