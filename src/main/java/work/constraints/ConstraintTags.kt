/*
 * Holds an integer constant; first use of the object also runs a Logger tag lookup.
 */
package work.constraints

import androidx.work.Logger

object ConstraintTags {
    val ZERO: Int = 0

    init {
        Logger.tagWithPrefix("WorkConstraintsTracker")
    }
}
