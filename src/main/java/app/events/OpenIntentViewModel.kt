/*
 * Holds one shared mutable LiveData of OpenIntentEvent, which is empty until a value is set.
 */
package app.events

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

class OpenIntentViewModel(val app: Application) : AndroidViewModel(app) {
    val openIntentEvents: MutableLiveData<OpenIntentEvent?> =
        MutableLiveData<OpenIntentEvent?>()
}
