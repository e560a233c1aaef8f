/*
 * Field-less entity: all instances compare equal, hash to 0 and print one fixed string that
 * reports null and zero properties.
 */
package app.flux

class FluxGenerationEntity {

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is FluxGenerationEntity) {
            return false
        }
        return true
    }

    override fun hashCode(): Int = 0

    override fun toString(): String =
        "FluxGenerationEntity(correlationID=null, createdAt=0, fluxGenerationContext=null)"
}
