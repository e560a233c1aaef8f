package jobs

import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.SupervisorJob

object SupervisorJobs {
    fun create(): CompletableJob = SupervisorJob()
}
