package coroutines

import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.SupervisorJob

/**
 * A parent job whose children fail on their own.
 */
object JobFactory {
    fun newJob(): CompletableJob = SupervisorJob()
}
