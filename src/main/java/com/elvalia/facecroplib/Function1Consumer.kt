package com.elvalia.facecroplib

import io.reactivex.functions.Consumer

/**
 * Adapts a plain Kotlin function to Consumer and passes each value through unchanged.
 */
class Function1Consumer(private val listener: Function1<Any?, Unit>) : Consumer<Any?> {
    override fun accept(value: Any?) {
        this.listener.invoke(value)
    }
}
