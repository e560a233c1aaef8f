// Stands for firebase-config's FirebaseRemoteConfigException (the stand-in below replaces the SDK).
package com.google.firebase.remoteconfig

import com.google.firebase.FirebaseException

open class FirebaseRemoteConfigException(message: String, cause: Throwable? = null) : FirebaseException(message, cause ?: Exception(message))
