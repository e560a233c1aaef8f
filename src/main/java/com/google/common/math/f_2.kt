package com.google.common.math

import kotlinx.coroutines.sync.Mutex

/**
 * One instance is shared by payboxlib's purchase and sync controllers.
 */
class f_2 {
    val mutex = Mutex()
}
