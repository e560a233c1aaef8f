/*
 * Exposes one wrapped object through three callback interfaces, casting it to the type each call
 * needs. A wrong type fails only when that callback runs. For window insets, it stores them in
 * InsetsManager2.lastInsets, passes them to the wrapped function and returns CONSUMED.
 */
package com.elvalia.facecroplib

import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import com.applovin.impl.vb_2
import com.elvalia.paywalllib.common.inset.InsetsManager2
import consumers.ResultConsumer

class InsetsListenerAdapter(private val wrapped: Any) : ResultConsumer<Any?>, OnApplyWindowInsetsListener, vb_2.a_2 {
    override fun accept(value: Any?) {
        (this.wrapped as Function1<Any?, Unit>).invoke(value)
    }

    override fun a(): Any? {
        return vb_2.d_2.c(this.wrapped as vb_2.a_2)
    }

    override fun onApplyWindowInsets(v: View, windowInsets: WindowInsetsCompat): WindowInsetsCompat {
        return (this.wrapped as Function1<WindowInsetsCompat, Unit>).invoke(windowInsets.also { InsetsManager2.lastInsets = it }).let { WindowInsetsCompat.CONSUMED }
    }
}
