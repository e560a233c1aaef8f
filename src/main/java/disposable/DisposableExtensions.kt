/*
 * Adds a disposable to a CompositeDisposable through an extension call.
 */
package disposable

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

fun CompositeDisposable.addDisposable(disposable: Disposable) {
	add(disposable)
}
