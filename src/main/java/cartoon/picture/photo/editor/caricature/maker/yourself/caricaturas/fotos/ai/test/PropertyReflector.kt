/*
 * Builds a KProperty1 for a single-receiver property from its owner class, name, JVM signature and
 * flags, using the Kotlin runtime's internal reflection support classes.
 */
package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.test

import kotlin.jvm.internal.PropertyReference1Impl
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KProperty1

object PropertyReflector {
    @JvmStatic
    fun createProperty(
        ownerClass: Class<*>,
        name: String, signature: String, flags: Int
    ): KProperty1<*, *> {
        return Reflection.property1(
            PropertyReference1Impl(
                ownerClass, name, signature, flags
            )
        )
    }
}
