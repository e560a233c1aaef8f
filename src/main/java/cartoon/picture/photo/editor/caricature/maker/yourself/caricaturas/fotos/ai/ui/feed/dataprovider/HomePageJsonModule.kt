/*
 * Builds the Json instance that decodes home page sections polymorphically. Five SectionItem
 * subclasses are registered, and the "type" key in each section object chooses which one is
 * decoded.
 */
package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.feed.dataprovider

import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.feed.model.HomePageData
import kotlinx.serialization.json.Json
import kotlinx.serialization.modules.SerializersModule
import kotlinx.serialization.modules.polymorphic

class HomePageJsonModule {

    val serializersModule = SerializersModule {
        // A section whose "type" matches no subclass registered here fails to decode.
        polymorphic(HomePageData.SectionItem::class) {
            subclass(
                HomePageData.SectionItem.SingleCard::class,
                HomePageData.SectionItem.SingleCard.serializer()
            )
            subclass(
                HomePageData.SectionItem.HorizontalList::class,
                HomePageData.SectionItem.HorizontalList.serializer()
            )
            subclass(
                HomePageData.SectionItem.TwoCard::class,
                HomePageData.SectionItem.TwoCard.serializer()
            )
            subclass(
                HomePageData.SectionItem.LanviTec::class,
                HomePageData.SectionItem.LanviTec.serializer()
            )
            subclass(
                HomePageData.SectionItem.ProCard::class,
                HomePageData.SectionItem.ProCard.serializer()
            )
        }
    }

    val json = Json {
        // Fields in the JSON with no matching property are skipped instead of causing an error.
        ignoreUnknownKeys = true
        // The qualifier is needed because inside the Json builder the bare name refers to the
        // builder's own serializersModule property.
        serializersModule = this@HomePageJsonModule.serializersModule
        classDiscriminator = "type"
    }
}
