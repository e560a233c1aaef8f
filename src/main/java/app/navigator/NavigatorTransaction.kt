/*
 * Wraps a navigator TransactionType in a value object whose equality, hash and string form depend
 * only on that type, with shared attachDetach and showHide instances.
 */
package app.navigator

import com.trendyol.medusalib.navigator.transaction.TransactionType
import kotlin.jvm.JvmField

class NavigatorTransaction(
    val transactionType: TransactionType
) {
    override fun equals(
        other: Any?
    ): Boolean {
        if (this === other) {
            return true
        }
        return other is NavigatorTransaction &&
            transactionType == other.transactionType
    }

    override fun hashCode() = transactionType.hashCode()

    override fun toString() = "NavigatorTransaction(transactionType=$transactionType)"

    companion object {
        @JvmField
        val attachDetach = NavigatorTransaction(TransactionType.Attach)

        @JvmField
        val showHide = NavigatorTransaction(TransactionType.Hide)
    }
}
