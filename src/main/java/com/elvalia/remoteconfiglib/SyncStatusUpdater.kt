package com.elvalia.remoteconfiglib

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

// Sets the sync status of the manager from the finished task
internal class SyncStatusUpdater<T>(private val manager: RemoteConfigManagerImpl) : OnCompleteListener<T> {
    /**
     * Used for realtime updates; any task that isn't successful, including a cancelled one, sets
     * FAILED.
     */
    override fun onComplete(task: Task<T>) {
        manager.syncStatus.value =
            if (task.isSuccessful) SyncStatus.COMPLETED else SyncStatus.FAILED
    }
}
