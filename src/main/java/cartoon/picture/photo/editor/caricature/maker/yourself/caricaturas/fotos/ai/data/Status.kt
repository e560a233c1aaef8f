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
