/*
 * Routes work specs, in the default process only, to one of three paths. An ENQUEUED spec whose
 * next run time is still ahead goes to DelayedWorkTracker as a posted DelayedWorkRunnable. A due
 * spec with constraints joins constrainedWorkSpecs and is watched by WorkConstraintsController. A
 * due spec without constraints gets a token and a StartWorkRunnable. The controller calls back
 * onAllConstraintsMet and onConstraintsUnmet, which hand StartWorkRunnable or StopWorkRunnable
 * objects to workManagerImpl.d.a. b cancels by string id, d removes the spec matching an id from
 * the watched set, and constrainedWorkSpecs is touched only under lock.
 */
package app.scheduling

import android.content.Context
import android.text.TextUtils
import androidx.work.WorkInfo
import androidx.work.b_2
import androidx.work.impl.d0_2
import androidx.work.impl.d_2
import androidx.work.impl.s_2
import androidx.work.impl.u_2
import androidx.work.impl.v_2
import androidx.work.k_2

import app.constraints.WorkConstraintsCallback
import work.constraints.WorkConstraintsController

import app.trackers.WorkConstraintTrackers

import app.model.WorkGenerationalId
import app.model.WorkSpec
import app.model.generationalId

import app.utils.ProcessUtils
import app.utils.StartWorkRunnable
import app.utils.StopWorkRunnable

class GreedyScheduler(
    val context: Context,
    configuration: b_2,
    trackers: WorkConstraintTrackers,
    val workManagerImpl: d0_2
) : s_2, WorkConstraintsCallback, d_2 {
    /**
     * Specs currently handed to the constraints controller. e adds to this set and d removes from
     * it, both under lock, and each change is followed by passing the whole set to
     * replaceTrackedWorkSpecs.
     */
    val constrainedWorkSpecs: MutableSet<WorkSpec?> = HashSet()
    val constraintsTracker: WorkConstraintsController
    val delayedWorkTracker: DelayedWorkTracker?
    var hasRegisteredListener: Boolean = false
    val lock: Any
    /**
     * Null until the first b or e call, then caches ProcessUtils.isDefaultProcess so the process
     * check runs once. When it is false, b and e return before touching any state.
     */
    var canSchedule: Boolean? = null
    val startStopTokens: v_2

    init {
        this.hasRegisteredListener = false
        this.startStopTokens = v_2()
        this.constraintsTracker = WorkConstraintsController(trackers, this)
        this.delayedWorkTracker = DelayedWorkTracker(this, configuration.e)
        this.lock = Any()
    }

    override fun a(): Boolean {
        return false
    }

    override fun b(workSpecId: String) {
        if (this.canSchedule == null) {
            val configuration: b_2 = this.workManagerImpl.b
            canSchedule = ProcessUtils.isDefaultProcess(this.context, configuration)
        }

        if (!this.canSchedule!!) {
            k_2.c().javaClass
            return
        }

        // The listener registration on workManagerImpl.f happens at most once, on the first b or e
        // call that passes the process check.
        if (!this.hasRegisteredListener) {
            this.workManagerImpl.f.a(this)
            this.hasRegisteredListener = true
        }

        k_2.c().javaClass
        val tracker: DelayedWorkTracker? = this.delayedWorkTracker
        if (tracker != null) {
            // Taking the runnable out of the map and removing its callbacks keeps a delayed spec
            // from running after cancellation.
            val workRunnable = tracker.runnables.remove(workSpecId) as Runnable?
            if (workRunnable != null) {
                tracker.runnableScheduler.a.removeCallbacks(workRunnable)
            }
        }

        // Every token returned for the id gets its own StopWorkRunnable.
        val tokens = this.startStopTokens.c(workSpecId)
        for (token in tokens) {
            this.workManagerImpl.d.a(StopWorkRunnable(this.workManagerImpl, token, false))
        }
    }

    override fun onAllConstraintsMet(workSpecs: java.util.ArrayList<WorkSpec?>) {
        val specIterator = workSpecs.iterator()

        while (specIterator.hasNext()) {
            val spec: WorkSpec = specIterator.next()!!
            val id: WorkGenerationalId = generationalId(spec)
            val logger: k_2 = k_2.c()
            id.toString()
            logger.javaClass

            // Only ids for which startStopTokens.a is false get a new token, the same test e
            // applies before starting work.
            if (!this.startStopTokens.a(id)) {
                val token = this.startStopTokens.d(id)
                this.workManagerImpl.d.a(StartWorkRunnable(this.workManagerImpl, token, null))
            }
        }
    }

    override fun d(id: WorkGenerationalId, needsReschedule: Boolean) {
        this.startStopTokens.b(id)

        // Matching uses the generational id rather than WorkSpec equality.
        synchronized(this.lock) {
            val specIterator = this.constrainedWorkSpecs.iterator()

            while (specIterator.hasNext()) {
                val spec: WorkSpec = specIterator.next()!!
                if (generationalId(spec).equals(id)) {
                    val logger: k_2 = k_2.c()
                    id.toString()
                    logger.javaClass

                    // Breaking right after set.remove stops the iterator from being advanced over
                    // a modified HashSet, which would throw ConcurrentModificationException. At
                    // most one matching spec is removed.
                    this.constrainedWorkSpecs.remove(spec)
                    this.constraintsTracker.replaceTrackedWorkSpecs(this.constrainedWorkSpecs)
                    break
                }
            }
            return
        }
    }

    override fun e(vararg workSpecs: WorkSpec) {
        if (this.canSchedule == null) {
            val configuration: b_2 = this.workManagerImpl.b
            canSchedule = ProcessUtils.isDefaultProcess(this.context, configuration)
        }

        if (!this.canSchedule!!) {
            k_2.c().javaClass
            return
        }

        if (!this.hasRegisteredListener) {
            this.workManagerImpl.f.a(this)
            this.hasRegisteredListener = true
        }

        val eligibleWorkSpecs: MutableSet<WorkSpec?> = HashSet()
        val eligibleIds: MutableSet<String?> = HashSet()

        for (spec in workSpecs) {
            val id: WorkGenerationalId = generationalId(spec)
            // Specs whose generational id already passes startStopTokens.a are skipped, and so are
            // specs that are not in the ENQUEUED state.
            if (!this.startStopTokens.a(id)) {
                val nextRunTime: Long = spec.calculateNextRunTime()
                val currentTimeMillis: Long = System.currentTimeMillis()

                if (spec.state === WorkInfo.State.ENQUEUED) {
                    if (currentTimeMillis < nextRunTime) {
                        val tracker: DelayedWorkTracker? = this.delayedWorkTracker
                        if (tracker != null) {
                            val runnables = tracker.runnables
                            // Any runnable already pending for this spec id is unposted first, so
                            // scheduling the same spec twice leaves only one pending runnable.
                            val previousRunnable = runnables.remove(spec.id) as Runnable?
                            val scheduler: androidx.work.impl.c_2 = tracker.runnableScheduler
                            if (previousRunnable != null) {
                                scheduler.a.removeCallbacks(previousRunnable)
                            }

                            val runnable = DelayedWorkRunnable(tracker, spec)
                            runnables.put(spec.id, runnable)

                            val delayNow: Long = System.currentTimeMillis()
                            // The delay is recomputed from a fresh clock reading. A next run time
                            // 10,000 ms ahead at the first check might give, say, 9,998 ms here.
                            val actualDelay: Long = spec.calculateNextRunTime() - delayNow

                            scheduler.a.postDelayed(runnable, actualDelay)
                        }
                    } else if (spec.hasConstraints()) {
                        val constraints: androidx.work.c_2 = spec.constraints
                        // Constrained specs whose constraints.c is set, or whose h is not empty, are
                        // skipped. The rest are tracked.
                        if (constraints.c) {
                            k_2.c().javaClass
                        } else if (!constraints.h.isEmpty()) {
                            k_2.c().javaClass
                        } else {
                            eligibleWorkSpecs.add(spec)
                            eligibleIds.add(spec.id)
                        }
                    } else if (!this.startStopTokens.a(generationalId(spec))) {
                        k_2.c().javaClass

                        val token = this.startStopTokens.d(generationalId(spec))
                        this.workManagerImpl.d.a(
                            StartWorkRunnable(
                                this.workManagerImpl,
                                token,
                                null
                            )
                        )
                    }
                }
            }
        }

        // New eligible specs are gathered without the lock and merged in one locked step, and the
        // controller receives the full set, not only the additions. An empty batch changes
        // nothing.
        synchronized(this.lock) {
            if (!eligibleWorkSpecs.isEmpty()) {
                TextUtils.join(",", eligibleIds)
                k_2.c().javaClass
                this.constrainedWorkSpecs.addAll(eligibleWorkSpecs)
                this.constraintsTracker.replaceTrackedWorkSpecs(this.constrainedWorkSpecs)
            }
        }
    }

    override fun onConstraintsUnmet(workSpecs: MutableList<WorkSpec?>) {
        for (spec in workSpecs) {
            val eid: WorkGenerationalId = generationalId(spec!!)
            // Specs that hold a token have their work stopped.
            val token: u_2? = this.startStopTokens.b(eid)
            // A null token means nothing is stopped for that spec. A null list element throws at
            // the non-null assertion above.
            if (token != null) {
                val logger: k_2 = k_2.c()
                eid.toString()
                logger.javaClass

                this.workManagerImpl.d.a(StopWorkRunnable(this.workManagerImpl, token, false))
            }
        }
    }

    companion object {
        init {
            k_2.d("GreedyScheduler")
        }
    }
}
