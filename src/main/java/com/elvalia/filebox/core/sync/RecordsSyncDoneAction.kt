/*
 * Completion action that marks the record-sync pass of SyncControllerImpl as ended.
 */
package com.elvalia.filebox.core.sync

internal class RecordsSyncDoneAction(val controller: SyncControllerImpl) : lf.a_2 {

    override fun run() {
        controller.recordsSyncDone = true
    }
}
