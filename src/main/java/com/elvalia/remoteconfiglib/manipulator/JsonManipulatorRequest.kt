package com.elvalia.remoteconfiglib.manipulator

/** Creates manipulator request with given json */
data class JsonManipulatorRequest(
    /** Raw json to manipulate */
    val rawJson: String
)
