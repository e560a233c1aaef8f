/*
 * Parcelable holder for the promoted app's short name and application id.
 */
package com.elvalia.dialogslib.lanvitec.ui.main

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class DialogslibLanviTecData(
    val shortAppName: String,
    val applicationId: String
) : Parcelable
