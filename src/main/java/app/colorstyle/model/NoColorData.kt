package app.colorstyle.model

/**
 * No colour: the background stays as it is.
 */
object NoColorData : ColorData("cNone")
