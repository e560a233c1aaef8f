/*
 * Runs the block only when the receiver is null; a non-null receiver does nothing.
 */
package app.util

fun Any?.runIfNull(block: () -> Unit) {
    if (this == null) {
        block()
    }
}
