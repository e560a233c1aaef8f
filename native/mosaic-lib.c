/* imagenativelib: mosaic-lib. ImageNative loads this library at start-up, but no Kotlin or Java
 * code declares a function of it, so it exports none. */
