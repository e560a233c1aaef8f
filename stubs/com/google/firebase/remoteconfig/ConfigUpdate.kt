// Stands for firebase-config's ConfigUpdate: the keys a config update changed.
package com.google.firebase.remoteconfig

abstract class ConfigUpdate {
    abstract val updatedKeys: Set<String>

    companion object {
        @JvmStatic
        fun create(updatedKeys: Set<String>): ConfigUpdate = object : ConfigUpdate() {
            override val updatedKeys: Set<String> = updatedKeys
        }
    }
}
