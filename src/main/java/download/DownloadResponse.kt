/*
 * Holds the downloaded response items, which may be null, and a progress value.
 */
package download

data class DownloadResponse(
	val downloadResponseItems: List<DownloadResponseItem>?,
	val progress: Float
)
