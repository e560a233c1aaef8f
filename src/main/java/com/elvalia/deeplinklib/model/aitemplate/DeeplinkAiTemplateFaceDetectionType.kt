/*
 * Face detection modes, each paired with a lowercase string name.
 */
package com.elvalia.deeplinklib.model.aitemplate

enum class DeeplinkAiTemplateFaceDetectionType(val detectionType: String) {

    SINGLE("single"),
    MULTIPLE("multiple"),
    NON("non");

    companion object
}
