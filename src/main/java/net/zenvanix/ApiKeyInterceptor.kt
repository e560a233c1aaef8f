package net.zenvanix

import okhttp3.Interceptor
import okhttp3.Response

internal class ApiKeyInterceptor(
	private val host: String,
	private val apiKey: String,
): Interceptor {
	/**
	 * Each request is rebuilt from chain.request, with host and apiKey set as headers, then
	 * forwarded.
	 */
	override fun intercept(
		chain: Interceptor.Chain,
	): Response = chain.proceed(
		chain.request().newBuilder()
			.header(
				"host",
				host,
			)
			.header(
				"x-api-key",
				apiKey,
			)
			.build(),
	)
}
