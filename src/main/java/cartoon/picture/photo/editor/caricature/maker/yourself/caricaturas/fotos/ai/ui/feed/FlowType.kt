package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.feed

/**
 * Enumerates the feed flow kinds, each carrying a lowercase cardId string.
 */
enum class FlowType(val cardId: String) {
    Artisan("artisan"),
    Miletia("miletia"),
    Def("def"),
    Crctr("crctr"),
    Pp("pp"),
    Animal("animal")
}
