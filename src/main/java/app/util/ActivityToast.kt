/*
 * Shows a short toast from a string resource on this activity.
 */
package app.util

import android.widget.Toast
import androidx.fragment.app.FragmentActivity

fun FragmentActivity.showToast(stringRes: Int) {
    Toast.makeText(this, stringRes, Toast.LENGTH_SHORT).show()
}
