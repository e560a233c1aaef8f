package com.elvalia.initlib.libraries

/**
 * One library the app starts in Application.onCreate. requiredClasses lists every library that
 * must be started before this one, its own requirements included, so a longer list sorts later.
 */
abstract class InitLibrary {

    private var libraryList: List<InitLibrary> = emptyList()

    open fun requiredClasses(): List<Class<out InitLibrary>> = emptyList()

    open fun infoLines(): Array<String> = arrayOf("${javaClass.simpleName} initialized")

    fun setLibraryList(libraries: List<InitLibrary>) {
        libraryList = libraries
    }
}
