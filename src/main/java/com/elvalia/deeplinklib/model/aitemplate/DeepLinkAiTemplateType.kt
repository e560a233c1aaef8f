/*
 * Closed set of four AI template kinds, all singletons, so `when` needs no else.
 */
package com.elvalia.deeplinklib.model.aitemplate

sealed class DeepLinkAiTemplateType {
    object ThisOrThat : DeepLinkAiTemplateType()
    object RoastMyStyle : DeepLinkAiTemplateType()
    object ColorAnalysis : DeepLinkAiTemplateType()
    object CategoryIs : DeepLinkAiTemplateType()
}
