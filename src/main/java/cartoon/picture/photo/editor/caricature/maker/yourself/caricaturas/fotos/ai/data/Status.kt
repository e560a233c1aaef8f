package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.data

enum class Status {

    SUCCESS,

    ERROR,

    LOADING;

    /**
     * Each of these flags is true for exactly one constant.
     */
    val isError: Boolean
        get() = ERROR == this

    val isLoading: Boolean
        get() = LOADING == this

    val isSuccess: Boolean
        get() = SUCCESS == this
}

/**
 * State of saving an edited result: Saving while the file is written, Success with the saved file
 * and its size, Error with the cause, Idle once handled.
 */
sealed class EditFragmentSaveStatus {
    object Idle : EditFragmentSaveStatus()
    object Saving : EditFragmentSaveStatus()
    data class Success(val savedPath: String, val width: Int, val height: Int) : EditFragmentSaveStatus()
    data class Error(val throwable: Throwable?) : EditFragmentSaveStatus()
}
