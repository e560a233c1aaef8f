package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.edit.miletia

import android.view.View
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.paywall.common.PurchaseFragmentBundle
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.paywall.common.PurchaseLaunchOrigin
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.share.miletia.MileTiaShareFragment
import com.applovin.impl.sdk.a0_2
import com.google.android.material.internal.u_2
import com.google.android.material.search.SearchView
import com.elvalia.paywalllib.paywalls.reminder.ReminderPaywallFragment
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlin.jvm.internal.Lambda
import app.saver.BitmapSaveRequest
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.data.EditFragmentSaveStatus
import app.util.DisposableKt

/**
 * Dispatches on id like MileTiaClickListener2, but _onClickListener is Any, so a wrong pairing of
 * id and object fails only when clicked.
 */
class ViewClickHandler(
    val _onClickListener: Any,
    val id: Int
) :
    View.OnClickListener {

    override fun onClick(v: View) {
        when (id) {
            0 -> {
                val fragment = _onClickListener as MileTiaEditFragment
                val viewModel = fragment.viewModel
                if (viewModel != null) {
                    // The bitmap is read on the main thread at click time. Only the save runs on
                    // the io scheduler.
                    val resultBitmap = fragment.binding.imageView.getResultBitmap()
                    val saveRequest = BitmapSaveRequest(resultBitmap)
                    val observable = viewModel.imageProcessor.saveBitmap(saveRequest)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                    val onBitmapSaved = object : Lambda<Unit>(1), (EditFragmentSaveStatus) -> Unit {
                        override fun invoke(saveStatus: EditFragmentSaveStatus) {
                            // Setting value directly works because observeOn moved delivery to the
                            // main thread.
                            viewModel.mutableSaveStatusLiveData.value = saveStatus
                        }
                    }
                    val observer = observable.subscribe(LambdaConsumer(onBitmapSaved, 0))
                    // Kept in the view model's disposables so onCleared stops a save still in
                    // flight.
                    DisposableKt.add(viewModel.disposables, observer)
                }
            }
            1 -> {
                val fragment = _onClickListener as MileTiaShareFragment
                val badge = PurchaseLaunchOrigin.ShareBadge()
                fragment.openPaywall(PurchaseFragmentBundle(badge))
            }
            2 -> {
                // Opens the search view unless it is already shown or showing.
                val f = _onClickListener as SearchView
                // Clicks while the view is showing or shown do nothing, so the transition is never
                // started twice.
                if (f.A != SearchView.TransitionState.SHOWN && f.A != SearchView.TransitionState.SHOWING) {
                    val searchViewAnimationHelper = f.q

                    val searchBar = searchViewAnimationHelper.m
                    val fadeScrim = searchViewAnimationHelper.c
                    val searchView = searchViewAnimationHelper.a
                    // The two paths depend on whether searchBar is non-null. Both make the scrim
                    // invisible and post a follow-up to it instead of running it inline.
                    if (searchBar != null) {
                        if (searchView.c()) {
                            searchView.d()
                        }

                        // The state becomes SHOWING before the toolbar and text are set up, so a
                        // click arriving meanwhile hits the guard above.
                        searchView.setTransitionState(
                            SearchView.TransitionState.SHOWING
                        )

                        val searchViewToolbar = searchViewAnimationHelper.g
                        val searchViewToolbarMenu = searchViewToolbar.getMenu()
                        if (searchViewToolbarMenu != null) {
                            // The menu is cleared first, so the toolbar starts empty whether or
                            // not a menu resource is applied below.
                            searchViewToolbarMenu.clear()
                        }
                        // A menu resource id of -1 means none is set; in that case the toolbar is
                        // hidden.
                        if (searchViewAnimationHelper.m.getMenuResId() != -1 && searchView.w) {
                            searchViewToolbar.k(
                                searchViewAnimationHelper.m.getMenuResId()
                            )
                            val overflowIcon = u_2.a(searchViewToolbar)
                            if (overflowIcon != null) {
                                // Every child of overflowIcon is made non-clickable and
                                // non-focusable, so none of them takes taps or focus.
                                for (k in 0 until overflowIcon.getChildCount()) {
                                    val child: View = overflowIcon.getChildAt(k)
                                    child.setClickable(false)
                                    child.setFocusable(false)
                                    child.setFocusableInTouchMode(false)
                                }
                            }
                            searchViewToolbar.setVisibility(View.VISIBLE)
                        } else {
                            searchViewToolbar.setVisibility(View.GONE)
                        }

                        val searchText = searchViewAnimationHelper.m.getText()
                        val editText = searchViewAnimationHelper.i
                        editText.setText(searchText)

                        // Puts the cursor after the copied text; for example, "cat" gives
                        // selection 3.
                        editText.setSelection(editText.getText().length)
                        fadeScrim.setVisibility(View.INVISIBLE)
                        fadeScrim.post(
                            androidx.profileinstaller.h_2(
                                searchViewAnimationHelper,
                                2
                            )
                        )
                    } else {
                        if (searchView.c()) {
                            // This step runs 150 ms later rather than at once, and only when
                            // searchView.c() is true.
                            searchView.postDelayed(
                                androidx.profileinstaller.i_2(
                                    searchView,
                                    3
                                ), 150L
                            )
                        }
                        fadeScrim.setVisibility(View.INVISIBLE)
                        fadeScrim.post(
                            a0_2(
                                searchViewAnimationHelper,
                                2
                            )
                        )
                    }

                    // Marked modal for accessibility on both paths.
                    f.setModalForAccessibility(true)
                }
            }
            else -> {
                ReminderPaywallFragment.onViewClicked(_onClickListener as ReminderPaywallFragment, v)
            }

        }
    }
}
