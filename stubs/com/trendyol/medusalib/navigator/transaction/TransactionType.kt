// Stand-in for the transaction types of Trendyol's multi-stack fragment navigator (medusalib), which
// no registry serves: how a covered fragment is set aside when another is added over it.
package com.trendyol.medusalib.navigator.transaction

enum class TransactionType { Attach, Hide, Remove }
