package net.zenvanix

import network.InterceptorChain
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

internal class ApiKeyInterceptor(
	private val host: String,
	private val apiKey: String,
): Interceptor {
	/**
	 * Each request is rebuilt from chain.request, with host and apiKey passed through a, then
	 * forwarded.
	 */
	override fun intercept(
		chain: InterceptorChain,
	): Response = chain.proceed(
		Request.Builder(chain.request)
			.a(
				"host",
				host,
			)
			.a(
				"x-api-key",
				apiKey,
			)
			.build(),
	)
}
