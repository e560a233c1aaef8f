/*
 * Shows a paywall's social-proof reviews in a RecyclerView, with one row layout for a single user
 * review and another for an overall rating summary. Callers fill the public reviews list.
 * getItemViewType maps each item's subtype to view type 1 or 2, and onCreateViewHolder inflates
 * the matching layout and builds its binding by hand. onBindViewHolder then casts the item at the
 * position back to that subtype to fill the texts, so all three methods must keep the same type
 * mapping.
 */
package app.paywall.socialproof

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.ui.paywall.TextPairBinding
import app.ui.paywall.TextTripleBinding
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.container.ComponentUtils
import com.elvalia.paywalllib.paywalls.socialproof.model.SocialProofReviewItem
import app.resources2.R.layout as Layouts
import app.resources2.R.id as ViewIds

class SocialProofAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Backing data that callers change directly; changes appear only after the adapter is
     * notified.
     */
    val reviews = arrayListOf<SocialProofReviewItem>()

    override fun getItemCount(): Int {
        return reviews.size
    }

    /**
     * Holder for the summary row, with title, description and numeric rating.
     */
    class TotalReviewsViewHolder(
        val binding: TextTripleBinding
    ) : RecyclerView.ViewHolder(
        binding.rootView
    )

    /**
     * Holder for a single review's title and description.
     */
    class UserReviewViewHolder(
        val binding: TextPairBinding
    ) : RecyclerView.ViewHolder(
        binding.rootView
    )

    /**
     * Returns 1 for a user review and 2 for the total, matching the branches in
     * onCreateViewHolder. The when compiles without an else, so these two subtypes cover every
     * item.
     */
    override fun getItemViewType(position: Int): Int {
        val base: SocialProofReviewItem = reviews[position]
        return when (base) {
            is SocialProofReviewItem.UserReview -> {
                1
            }

            is SocialProofReviewItem.TotalReviews -> {
                2
            }
        }
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        // The holder type was chosen from this same position's item, so the casts below match it.
        when (holder) {
            is UserReviewViewHolder -> {
                val userReview: SocialProofReviewItem.UserReview =
                    reviews[position] as SocialProofReviewItem.UserReview
                with(holder.binding) {
                    textViewReviewTitle.text = userReview.title
                    textViewReviewDescription.text = userReview.description
                }
            }

            is TotalReviewsViewHolder -> {
                val totalReviews: SocialProofReviewItem.TotalReviews =
                    reviews[position] as SocialProofReviewItem.TotalReviews
                with(holder.binding) {
                    textViewReviewTitle.text = totalReviews.title
                    textViewReviewDescription.text = totalReviews.description
                    // The rating is shown through its toString, with no locale formatting.
                    textViewAppRating.text = totalReviews.rating.toString()
                }
            }

            else -> throw IllegalStateException("No view holder found.")
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // Each branch looks up the required child views one at a time and sets id before each
        // lookup, so the first missing view is the one named in the thrown exception.
        return when (viewType) {
            1 -> {
                val view: View = LayoutInflater.from(parent.context).inflate(
                    Layouts.paywalllib_social_proof_view_review_item,
                    parent,
                    false
                )

                // Tracks the id of the view that is checked next, for the error message.
                var id: Int = ViewIds.layoutReviewStars
                // The stars layout must exist but is not kept in the binding.
                if ((ComponentUtils.findChildViewById(id, view) as LinearLayout?) != null) {
                    // Throws ClassCastException if the inflated root is not a ConstraintLayout.
                    val root = view as ConstraintLayout
                    id = ViewIds.textViewReviewDescription
                    val textViewReviewDescription =
                        ComponentUtils.findChildViewById(id, view) as AppCompatTextView?
                    if (textViewReviewDescription != null) {
                        id = ViewIds.textViewReviewTitle
                        val textViewReviewTitle =
                            ComponentUtils.findChildViewById(id, view) as AppCompatTextView?
                        if (textViewReviewTitle != null) {
                            // The arguments are passed as root, description, title.
                            val binding = TextPairBinding(
                                root,
                                textViewReviewDescription,
                                textViewReviewTitle
                            )
                            return UserReviewViewHolder(
                                binding
                            )
                        }
                    }
                }
                // Reached only when a lookup returned null; id still names the view that was
                // missing.
                val resourceName: String = view.resources.getResourceName(id)
                throw NullPointerException("Missing required view with ID: $resourceName")
            }

            2 -> {
                val view: View = LayoutInflater.from(parent.context).inflate(
                    Layouts.paywalllib_social_proof_view_total_reviews_item,
                    parent,
                    false
                )

                // Tracks the id of the view that is checked next, for the error message.
                var id: Int = ViewIds.layoutReviewStars
                if ((ComponentUtils.findChildViewById(id, view) as LinearLayout?) != null) {
                    id = ViewIds.textViewAppRating
                    val textViewAppRating =
                        ComponentUtils.findChildViewById(id, view) as AppCompatTextView?
                    if (textViewAppRating != null) {
                        id = ViewIds.textViewAppRatingOnGooglePlay
                        // This view is required, like the stars row, but it is not kept in the
                        // binding.
                        if ((ComponentUtils.findChildViewById(id, view) as AppCompatTextView?) != null) {
                            id = ViewIds.textViewReviewDescription
                            val textViewReviewDescription =
                                ComponentUtils.findChildViewById(id, view) as AppCompatTextView?
                            if (textViewReviewDescription != null) {
                                id = ViewIds.textViewReviewTitle
                                val textViewReviewTitle =
                                    ComponentUtils.findChildViewById(id, view) as AppCompatTextView?
                                if (textViewReviewTitle != null) {
                                    // The arguments are passed as root, rating, description,
                                    // title. The root cast throws if the layout root is not a
                                    // ConstraintLayout.
                                    val binding = TextTripleBinding(
                                        view as ConstraintLayout,
                                        textViewAppRating,
                                        textViewReviewDescription,
                                        textViewReviewTitle
                                    )
                                    return TotalReviewsViewHolder(
                                        binding
                                    )
                                }
                            }
                        }
                    }
                }
                val resourceName: String = view.resources.getResourceName(id)
                throw NullPointerException("Missing required view with ID: $resourceName")
            }

            else -> {
                // getItemViewType only ever returns 1 or 2.
                throw IllegalStateException("Can not handle this view type.")
            }
        }
    }
}
