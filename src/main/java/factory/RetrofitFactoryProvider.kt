package factory

import retrofit2.Converter
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The converter factory the AI filters Retrofit builder reads bodies with.
 */
object RetrofitFactoryProvider {
    fun create(): Converter.Factory = GsonConverterFactory.create()
}
