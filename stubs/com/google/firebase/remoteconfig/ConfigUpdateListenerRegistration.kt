// Stands for firebase-config's ConfigUpdateListenerRegistration.
package com.google.firebase.remoteconfig

fun interface ConfigUpdateListenerRegistration {
    fun remove()
}
