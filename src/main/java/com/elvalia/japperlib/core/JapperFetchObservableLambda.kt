/*
 * A callback on a Resource of Any; its when has only an else branch, so invoke does nothing.
 */
package com.elvalia.japperlib.core

import resource.Resource

class JapperFetchObservableLambda(
    private val config: CoreConfig,
    private val japperRequest: JsonDataMapper<*, *>
) : (Resource<Any>) -> Unit {
    override fun invoke(it: Resource<Any>) {
        when (it.status) {
            else -> Unit
        }
    }
}
