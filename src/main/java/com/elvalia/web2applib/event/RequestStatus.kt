package com.elvalia.web2applib.event

sealed class RequestStatus {
    object Idle : RequestStatus()

    object Started : RequestStatus()

    object Success : RequestStatus()

    object Failed : RequestStatus()

    /**
     * The wait after a failure is over; the request may be sent again.
     */
    object Retriable : RequestStatus()
}
