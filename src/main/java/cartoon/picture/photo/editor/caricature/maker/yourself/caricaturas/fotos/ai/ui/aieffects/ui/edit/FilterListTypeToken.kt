/*
 * Subclassing keeps the generic List<FilterModel> type available to Gson at runtime.
 */
package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.aieffects.ui.edit

import com.google.gson.reflect.TypeToken
import filters.FilterModel

class FilterListTypeToken : TypeToken<List<FilterModel>>()
