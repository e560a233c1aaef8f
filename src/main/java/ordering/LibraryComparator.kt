package ordering

import com.elvalia.initlib.libraries.InitLibrary

/**
 * Puts a library after every library it requires: each one lists all of its requirements, so
 * the shorter list comes first.
 */
class LibraryComparator<T : InitLibrary> : Comparator<T> {
    override fun compare(first: T, second: T): Int =
        first.requiredClasses().size.compareTo(second.requiredClasses().size)
}
