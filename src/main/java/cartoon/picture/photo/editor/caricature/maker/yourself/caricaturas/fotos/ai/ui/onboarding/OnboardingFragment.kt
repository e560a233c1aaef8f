package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import app.analytics.ItemEventLogger
import app.databinding2.ItemTextImageBinding
import app.databinding2.OnboardingBinding
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.R
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.BaseFragment
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.aieffects.ui.share.DispatchingClickListener
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.paywall.common.PurchaseFragmentBundle
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.paywall.common.PurchaseLaunchOrigin

/**
 * First-run pages, moved on by Continue only; the last page leads to the paywall.
 */
class OnboardingFragment : BaseFragment() {

    lateinit var binding: OnboardingBinding

    val eventLogger = ItemEventLogger()

    var continueClicked = false

    var currentPage = 0

    val pageCount get() = PAGES.size

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = OnboardingBinding(inflater.inflate(R.layout.fragment_onboarding, container, false))
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding.itemsRecyclerView) {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            PagerSnapHelper().attachToRecyclerView(this)
            adapter = PageAdapter()
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        currentPage = (layoutManager as LinearLayoutManager).findFirstCompletelyVisibleItemPosition()
                            .takeIf { it >= 0 } ?: currentPage
                    }
                }
            })
        }
        binding.actionButton.setOnClickListener(DispatchingClickListener(this, 1))
    }

    fun finishOnboarding() {
        openPaywall(PurchaseFragmentBundle(PurchaseLaunchOrigin.Onboarding()))
    }

    private class PageAdapter : RecyclerView.Adapter<OnboardingViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OnboardingViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_text_image, parent, false)
            return OnboardingViewHolder(ItemTextImageBinding(view as androidx.constraintlayout.widget.ConstraintLayout, view.findViewById(R.id.imageView), view.findViewById(R.id.textView)))
        }

        override fun onBindViewHolder(holder: OnboardingViewHolder, position: Int) {
            holder.binding.imageView.setImageResource(PAGES[position].first)
            holder.binding.textView.setText(PAGES[position].second)
        }

        override fun getItemCount() = PAGES.size
    }

    companion object {
        val PAGES = listOf(
            R.drawable.onboarding_page_1 to R.string.onboarding_page_1,
            R.drawable.onboarding_page_2 to R.string.onboarding_page_2,
            R.drawable.onboarding_page_3 to R.string.onboarding_page_3
        )
    }
}
