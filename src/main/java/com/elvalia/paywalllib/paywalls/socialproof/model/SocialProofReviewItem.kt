package com.elvalia.paywalllib.paywalls.socialproof.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A card of the social-proof paywall's review list: one user's review, or the app's rating over
 * all reviews.
 */
sealed class SocialProofReviewItem : Parcelable {
    @Parcelize
    data class UserReview(val title: String, val description: String) : SocialProofReviewItem()

    @Parcelize
    data class TotalReviews(val title: String, val description: String, val rating: Float) : SocialProofReviewItem()
}
