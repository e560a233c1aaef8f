/*
 * Adds fragments to a container and hides, detaches or re-shows existing ones. It uses a single
 * FragmentTransaction that is opened lazily and committed at the end of each public operation. How
 * the covered or re-shown fragment is treated comes from that fragment when it is a
 * NavigatorFragment, and otherwise from the navigatorTransaction passed to the constructor.
 * Commits allow state loss, so they can run after state is saved, but those changes may be lost on
 * restore.
 */
package navigator

import com.trendyol.medusalib.navigator.transaction.TransactionType
import com.trendyol.medusalib.navigator.transitionanimation.TransitionAnimationType
import host.NavigatorFragment
import navigation.FragmentData
import res.AnimResources
import app.navigator.NavigatorTransaction

/**
 * Adds, shows, hides and detaches fragments inside a container.
 *
 * @param containerId Id of the container view the fragments are added to
 *
 * @param navigatorTransaction Transaction used when the fragment does not provide its own
 **/
internal class FragmentNavigator(
	val fragmentManager: androidx.fragment.app.FragmentManager,
	val containerId: Int,
	val navigatorTransaction: NavigatorTransaction
) {

	/**
	 * Open transaction, or null between operations; ensureTransaction creates it and
	 * commitTransaction commits and clears it.
	 */
	var fragmentTransaction: androidx.fragment.app.FragmentTransaction? = null
	/**
	 * Last animation type seen; it is kept across calls, but each added fragment overwrites it
	 * before it is used.
	 */
	private var transitionAnimationType: TransitionAnimationType? = null

	/**
	 * Calling this twice before a commit reuses the same transaction.
	 */
	fun ensureTransaction() {
		if (fragmentTransaction == null) {
			fragmentTransaction = fragmentManager.beginTransaction()
		}
	}

	fun commitTransaction() {
		// Does nothing when no transaction is open.
		fragmentTransaction?.commitAllowingStateLoss()
		fragmentTransaction = null
	}

	fun addFragments(disableFragmentTag: String, vararg fragmentDataArgs: FragmentData) {
		// Looked up before the new fragments are added so it refers to the fragment now under this
		// tag, flushing pending transactions if it is not found at first.
		val previous: androidx.fragment.app.Fragment? = findFragmentOrSync(disableFragmentTag)

		ensureTransaction()

		// Each fragment's animation is set just before its add call, and the exit animation is
		// always empty_animation.
		fragmentDataArgs.forEach { fragmentData ->
			fragmentData.transitionAnimation.let {
				transitionAnimationType = it
			}
			transitionAnimationType?.let { transitionAnimationType ->
				when (transitionAnimationType) {
					TransitionAnimationType.FROM_RIGHT -> {
						setAnimations(AnimResources.enter_from_right, AnimResources.empty_animation)
					}
					TransitionAnimationType.FROM_LEFT -> {
						setAnimations(AnimResources.enter_from_left, AnimResources.empty_animation)
					}
					TransitionAnimationType.FROM_BOTTOM -> {
						setAnimations(
							AnimResources.enter_from_bottom,
							AnimResources.empty_animation
						)
					}
					TransitionAnimationType.FROM_TOP -> {
						setAnimations(AnimResources.enter_from_top, AnimResources.empty_animation)
					}
					TransitionAnimationType.FADE_IN -> {
						setAnimations(AnimResources.fade_in, AnimResources.empty_animation)
					}
					TransitionAnimationType.NONE -> {

					}
				}
			}

			fragmentTransaction?.add(containerId, fragmentData.fragment, fragmentData.fragmentTag)
		}

		// Resolved from the fragment found under disableFragmentTag, since the adds above are not
		// committed yet.
		val navigatorTransaction = resolveNavigatorTransaction(disableFragmentTag)


		when (navigatorTransaction.transactionType) {
			// Attach leaves the previous fragment as it is.
			TransactionType.Attach -> Unit

			TransactionType.Hide -> {
				fragmentTransaction?.let { ft -> previous?.let { p -> ft.hide(p) } }
			}

			// Detaching keeps the fragment in the manager, so it can still be found by tag later.
			TransactionType.Remove -> {
				fragmentTransaction?.let { ft -> previous?.let { p -> ft.detach(p) } }
			}
		}


		commitTransaction()
	}

	fun showFragment(fragmentTag: String) {
		// The mode comes from the fragment being shown: Attach reattaches it, Hide shows it, and
		// Remove does nothing; if no fragment has the tag, an empty transaction is committed.
		val navigatorTransaction = resolveNavigatorTransaction(fragmentTag)

		when (navigatorTransaction.transactionType) {
			TransactionType.Attach -> {
				ensureTransaction()
				fragmentTransaction?.let { ft -> findFragment(fragmentTag)?.let { f -> ft.attach(f) } }
				commitTransaction()
			}

			TransactionType.Hide -> {
				ensureTransaction()
				fragmentTransaction?.let { ft -> findFragment(fragmentTag)?.let { f -> ft.show(f) } }
				commitTransaction()
			}

			TransactionType.Remove -> Unit
		}
	}

	fun findFragment(fragmentTag: String): androidx.fragment.app.Fragment? {
		return fragmentManager.findFragmentByTag(fragmentTag)
	}

	fun resolveNavigatorTransaction(fragmentTag: String): NavigatorTransaction {
		val fragment = findFragment(fragmentTag)

		// A fragment that is not a NavigatorFragment, or a missing fragment, falls back to the
		// constructor's transaction.
		return (fragment as? NavigatorFragment)?.getNavigatorTransaction() ?: navigatorTransaction
	}

	fun findFragmentOrSync(fragmentTag: String) =
		findFragment(fragmentTag) ?: if (fragmentManager.executePendingTransactions()) {
			findFragment(fragmentTag)
		} else {
			null
		}

	fun setAnimations(enterAnimation: Int, exitAnimation: Int) {
		// Has no effect unless a transaction is open, and it applies only to operations added
		// after it.
		fragmentTransaction?.setCustomAnimations(enterAnimation, exitAnimation)
	}
}
