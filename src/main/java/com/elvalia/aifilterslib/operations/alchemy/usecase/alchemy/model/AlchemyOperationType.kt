/*
 * Wraps the single string key, "depth_map", for the depth-map operation.
 */
package com.elvalia.aifilterslib.operations.alchemy.usecase.alchemy.model

internal enum class AlchemyOperationType(val type: String) {
    DepthMap(type = "depth_map")
}
