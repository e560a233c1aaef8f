/*
 * Combines a boolean's hash with a running hash by adding them, then multiplying by field3.
 */
package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.data.magic;

public final class HashUtils {
    public static int combineHashes(boolean field1, int field2, int field3) {
        return (Boolean.hashCode(field1) + field2) * field3;
    }
}
