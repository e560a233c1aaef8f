package com.elvalia.remoteconfiglib.manipulator

/** Holds result of the json manipulator */
data class JsonManipulatorResult(
    /**
     * Manipulated json after applying the valid overrides
     */
    val resultJson: String,
    /**
     * Applied override ID
     */
    val appliedOverrideID: String?
)
