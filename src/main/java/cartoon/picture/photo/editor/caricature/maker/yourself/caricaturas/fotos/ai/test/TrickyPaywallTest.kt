/*
 * Puts campaign-acquired users into a paywall test group once and exposes that group through a
 * static field. initialize waits up to five seconds for a known acquisition type and returns
 * unless it is CAMPAIGN. In one DataStore edit it then stores a group ID if none exists and sets
 * currentGroup from the stored value. currentGroup stays null until that path completes.
 */
package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.test

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit

import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ToonArtApplication

import com.elvalia.acquisitionlib.Acquisition
import com.elvalia.acquisitionlib.AcquisitionType

import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.flow.first

class TrickyPaywallTest(context: ToonArtApplication) {

    val dataStore: DataStore<Preferences> = context.dataStore

    suspend fun initialize() {

        // A timeout yields null, whose type then fails the CAMPAIGN check.
        val acquisitionData = withTimeoutOrNull(5000) {
            Acquisition.acquisitionDataFlow()
                .first { it.type != AcquisitionType.UNKNOWN }
        }

        if (acquisitionData?.type != AcquisitionType.CAMPAIGN) {
            return
        }

        dataStore.edit { settings ->
            val storedTestGroupID = settings[testGroupIdKey]
            if (storedTestGroupID == null) {
                // An odd millisecond time gives 1 (TEST), an even one 0 (CONTROL); UNKNOWN is
                // reachable only if TestWeight exceeds 2.
                val random = System.currentTimeMillis() % TestWeight
                val testGroupID = when (random) {
                    1L -> TrickyPaywallTestGroup.TEST.testGroupID
                    0L -> TrickyPaywallTestGroup.CONTROL.testGroupID
                    else -> {
                        TrickyPaywallTestGroup.UNKNOWN.testGroupID
                    }
                }
                settings[testGroupIdKey] = testGroupID
            }

            // The previously stored ID wins, so a user keeps their first assignment across
            // launches.
            val selectedGroup = storedTestGroupID ?: settings[testGroupIdKey]

            // first throws if the stored ID matches no entry, failing the whole edit.
            selectedGroup?.let {
                currentGroup =
                    TrickyPaywallTestGroup.entries.first { group -> group.testGroupID == it }
            }
        }
    }

    companion object {

        /**
         * Number of groups the users are split between
         */
        const val TestWeight = 2L

        /**
         * Written by initialize and read by other code without synchronization.
         */
        @JvmField
        var currentGroup: TrickyPaywallTestGroup? = null
    }
}
