package com.elvalia.web2applib.remote

object ApiEndpoints {
    const val campaignUrl = "https://web2app-api.example/v1/campaign"
    const val eventUrl = "https://web2app-api.example/v1/event"
}
