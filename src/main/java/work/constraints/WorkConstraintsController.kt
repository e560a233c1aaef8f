/*
 * Checks tracked WorkSpecs against seven constraint controllers and reports the result to a
 * WorkConstraintsCallback. replaceTrackedWorkSpecs gives every controller the new specs and
 * registers this object as their listener. The controllers then call onWorkSpecsConstrained or
 * onWorkSpecsUnconstrained, and these forward to the callback. Each public method holds the same
 * lock. reset clears each controller's specs and detaches it from its tracker.
 */
package work.constraints

import androidx.work.Logger
import controllers.BatteryChargingController
import controllers.BatteryNotLowController
import controllers.ConstraintController
import controllers.NetworkConnectedController
import controllers.NetworkMeteredController
import controllers.NetworkNotRoamingController
import controllers.NetworkUnmeteredController
import controllers.StorageNotLowController
import model.WorkSpec
import tracking.WorkConstraintTrackers
import java.util.Objects

class WorkConstraintsController(
    trackers: WorkConstraintTrackers,

    val listener: WorkConstraintsCallback?
) : ConstraintController.ConstraintListener {

    // Constraint controllers
    val controllers: Array<ConstraintController<*>> =
        arrayOf(
            BatteryChargingController(trackers.batteryChargingTracker),
            BatteryNotLowController(trackers.batteryNotLowTracker),
            StorageNotLowController(trackers.storageNotLowTracker),
            NetworkConnectedController(trackers.networkTracker),
            NetworkMeteredController(trackers.networkTracker),
            NetworkNotRoamingController(trackers.networkTracker),
            NetworkUnmeteredController(trackers.networkTracker)
        )

    /**
     * Guards controller state and listener callbacks; because synchronized is reentrant, a
     * callback made on this thread while the lock is held does not deadlock.
     */
    val lock = Any()

    /**
     * Forwards only specs that no controller currently blocks, and calls the listener even when
     * that filtered list is empty.
     */
    override fun onWorkSpecsConstrained(workSpecs: ArrayList<WorkSpec>) {
        synchronized(lock) {
            val constrainedWorkSpecs = ArrayList<WorkSpec>()
            for (workSpec in workSpecs) {
                // If NetworkConnectedController tracks spec A and its current value counts as
                // constrained, A is dropped; a spec B that no blocking controller tracks is kept.
                if (isUnconstrained(workSpec.id)) {
                    constrainedWorkSpecs.add(workSpec)
                }
            }

            for (constrainedWorkSpec in constrainedWorkSpecs) {
                // Looks up the logger, tag and message argument; nothing is written
                Logger.get()
                ConstraintTags.ZERO
                Objects.toString(constrainedWorkSpec)
            }

            listener?.onAllConstraintsMet(constrainedWorkSpecs)
        }
    }

    /**
     * Forwards the list unchanged, without checking any other controller.
     */
    override fun onWorkSpecsUnconstrained(workSpecs: ArrayList<WorkSpec>) {
        synchronized(lock) {
            listener?.onAllConstraintsNotMet(workSpecs)
        }
    }

    @Suppress("UNCHECKED_CAST")
    fun isUnconstrained(workSpecId: String): Boolean {
        synchronized(lock) {
            var unconstrained: ConstraintController<*>? = null
            for (controller in controllers) {
                val currentValue = controller.currentValue
                if (currentValue != null &&
                    (controller as ConstraintController<Any>).isConstrained(currentValue) &&
                    controller.workSpecIds.contains(workSpecId)
                ) {
                    unconstrained = controller
                    break
                }
            }

            if (unconstrained != null) {
                // Looks up the logger and tag; nothing is written
                Logger.get()
                ConstraintTags.ZERO
            }
            return unconstrained == null
        }
    }

    /**
     * Replaces existing list of WorkSpecs tracked by this object.
     *
     * @param workSpecs List of [WorkSpec]'s to track.
     */
    @Suppress("UNCHECKED_CAST")
    fun replaceTrackedWorkSpecs(workSpecs: Iterable<WorkSpec>) {
        // Runs three full passes in order: detach, replace specs, reattach, so no listener is
        // added back before every controller holds the new list.
        synchronized(lock) {
            // Remove listener.
            for (controller in controllers) {
                if (controller.listener != null) {
                    controller.listener = null
                    (controller as ConstraintController<Any>).updateListener(null, controller.currentValue)
                }
            }

            // Update WorkSpecs.
            for (controller in controllers) {
                controller.replaceTrackedWorkSpecs(workSpecs)
            }

            // Add listener.
            for (controller in controllers) {
                // Compares by identity, so a controller that already points at this object is not
                // updated again.
                if (controller.listener !== this) {
                    controller.listener = this
                    (controller as ConstraintController<Any>).updateListener(this, controller.currentValue)
                }
            }
        }
    }

    /**
     * Forces [WorkConstraintsController] to discard references for all [WorkSpec](s) that it was
     * tracking.
     */
    fun reset() {
        // Only controllers that track specs are cleared and removed from their tracker; their
        // listener field is left as it is.
        synchronized(lock) {
            for (controller in controllers) {
                if (!controller.mutableWorkSpecs.isEmpty()) {
                    controller.mutableWorkSpecs.clear()
                    controller.tracker.removeListener(controller)
                }
            }
        }
    }
}
