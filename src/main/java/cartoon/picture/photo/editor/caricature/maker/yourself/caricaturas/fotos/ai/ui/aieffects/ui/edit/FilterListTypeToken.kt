package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.aieffects.ui.edit

import filter.FilterModel

/**
 * Subclassing fixes List<FilterModel> as the superclass type argument.
 */
class FilterListTypeToken : h9.a_2<List<FilterModel>>()
