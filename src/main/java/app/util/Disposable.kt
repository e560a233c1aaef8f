/*
 * Rx helpers: dispose a nullable Disposable only while it is still active, and add to a
 * CompositeDisposable with +=.
 */
package app.util

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

fun Disposable?.disposeIfActive() {
    if (this?.isDisposed == false) {
        this.dispose()
    }
}

operator fun CompositeDisposable.plusAssign(disposable: Disposable) {
    add(disposable)
}
