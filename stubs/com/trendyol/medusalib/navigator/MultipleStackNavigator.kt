// Stand-in for the navigator of Trendyol's multi-stack fragment navigator (medusalib), which no
// registry serves: one stack of fragment tags on the root, drawn by the project's FragmentNavigator.
package com.trendyol.medusalib.navigator

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.navigator.NavigatorTransaction
import navigation.FragmentData
import navigator.FragmentNavigator
import java.util.UUID

class StackItem(val fragmentTag: String)

class NavigatorStacks {
    val stacks = mutableListOf<ArrayDeque<StackItem>>()
    val pending = mutableListOf<StackItem>()
}

class MultipleStackNavigator(
    private val fragmentManager: FragmentManager,
    private val containerId: Int,
    var rootFragmentProviders: List<() -> Fragment>,
    navigatorTransaction: NavigatorTransaction = NavigatorTransaction.showHide
) {
    internal val fragmentNavigator = FragmentNavigator(fragmentManager, containerId, navigatorTransaction)

    val stacks = NavigatorStacks()

    private val currentStack get() = stacks.stacks.lastOrNull()

    /** Draws the root, or takes the fragments restored with the activity, in the order they were added, as the stack. */
    fun initialize(restored: Boolean) {
        if (!restored) return reset()
        stacks.stacks.add(ArrayDeque(fragmentManager.fragments.filter { it.id == containerId }.mapNotNull { it.tag?.let(::StackItem) }))
    }

    fun push(fragment: Fragment) {
        val item = StackItem(UUID.randomUUID().toString())
        val covered = currentStack?.lastOrNull()?.fragmentTag.orEmpty()
        currentStack?.addLast(item)
        fragmentNavigator.addFragments(covered, FragmentData(fragment, item.fragmentTag, null))
    }

    fun canGoBack() = (currentStack?.size ?: 0) > 1

    fun goBack() {
        val stack = currentStack ?: return
        val top = stack.removeLast()
        with(fragmentNavigator) {
            ensureTransaction()
            findFragmentOrSync(top.fragmentTag)?.let { fragmentTransaction?.remove(it) }
            commitTransaction()
            showFragment(stack.last().fragmentTag)
        }
    }

    fun goBackToRoot() {
        while (canGoBack()) goBack()
    }

    fun getCurrentFragment(): Fragment? =
        currentStack?.lastOrNull()?.let { fragmentNavigator.findFragmentOrSync(it.fragmentTag) }

    /** Starts over with a stack holding only the first root. */
    fun reset() {
        stacks.stacks.clear()
        stacks.pending.clear()
        val root = StackItem(UUID.randomUUID().toString())
        stacks.stacks.add(ArrayDeque(listOf(root)))
        fragmentNavigator.addFragments("", FragmentData(rootFragmentProviders.first()(), root.fragmentTag, null))
    }
}
