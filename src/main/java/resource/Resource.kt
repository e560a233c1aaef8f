/*
 * Holds status, optional data and error together; the checks all read the status.
 */
package resource

import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.data.Status

data class Resource<T>(val status: Status, val data: T?, val error: Throwable?) {

    fun isLoading() = status.isLoading

    fun isSuccess() = status.isSuccess

    /**
     * A success with null data counts as no result.
     */
    fun hasResult() = status.isSuccess && data != null
}
