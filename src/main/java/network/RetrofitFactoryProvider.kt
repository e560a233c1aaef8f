/*
 * Supplies a Gson converter factory for Retrofit, a new one on each call.
 */
package network

import retrofit2.Converter
import retrofit2.converter.gson.GsonConverterFactory

object RetrofitFactoryProvider {
    fun create(): Converter.Factory = GsonConverterFactory.create()
}
