/*
 * Completion action that marks the old-records pass of SyncControllerImpl as ended.
 */
package com.elvalia.filebox.core.sync

internal class OldRecordsDeletedAction(val controller: SyncControllerImpl) : lf.a_2 {

    override fun run() {
        controller.oldRecordsDeleted = true
    }
}
