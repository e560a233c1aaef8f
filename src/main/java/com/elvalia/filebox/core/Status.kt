package com.elvalia.filebox.core

/**
 * Each status represent the state of resource request.
 */
enum class Status {
    /**
     * Progress responses count as LOADING too when results are combined.
     */
    LOADING,
    SUCCESS,
    ERROR
}
