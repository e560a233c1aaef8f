/*
 * Says which filter list to load; only the Filters kind carries a URL, and CustomV3 holds type,
 * style and level instead.
 */
package com.elvalia.aifilterslib.operations.miletia.repository.filters

class FiltersRepositoryRequest(val kind: Kind) {
    sealed class Kind {
        /** The filter list published at url. */
        data class Filters(val url: String) : Kind()

        data class CustomV3(val filterType: String, val filterStyle: String, val filterLevel: String) : Kind()
    }
}
