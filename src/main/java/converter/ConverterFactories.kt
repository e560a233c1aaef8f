package converter

import com.google.gson.Gson
import retrofit2.Converter
import retrofit2.converter.gson.GsonConverterFactory

/**
 * JSON converter of payboxlib's backends.
 */
object ConverterFactories {
    fun create(): Converter.Factory = GsonConverterFactory.create(Gson())
}
