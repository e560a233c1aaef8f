/*
 * Lists the edit modes; ToonAppData parcels them by name, so renaming a constant breaks reading.
 */
package com.elvalia.cartoonlib.core.data

enum class EditType {
    Def,
    Crctr,
    Pp,
    Animal,
}
