/*
 * Lists output locations; ToonAppData parcels them by constant name.
 */
package com.elvalia.cartoonlib.core.data

enum class SaveDirectory { EXTERNAL, INTERNAL }
