/*
 * Two environment values, DEVELOPMENT and PRODUCTION, with no behavior of their own.
 */
package com.elvalia.payboxlib

enum class PayBoxEnvironment {
    DEVELOPMENT,
    PRODUCTION
}
