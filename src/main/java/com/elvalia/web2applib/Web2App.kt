package com.elvalia.web2applib

/**
 * Set by the Web2App library at start-up.
 */
object Web2App {
    var instance: Web2AppImpl? = null
}
