/*
 * Acts as an RxJava Single source that emits a fixed list of six face entries. Each entry pairs a
 * before drawable and an after drawable with three float values. The companion holds two static
 * helpers that do not touch the face data: one copies and filters maps, and the other joins a
 * string with a suffix and a character.
 */
package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.aieffects.ui.edit

import face.layout.FaceLayoutItem
import face.layout.FaceViewState
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import com.elvalia.cartoonlib.R.drawable as DrawableRes

/**
 * The face rows' third source; subscribe builds a new list on every call and passes it to
 * emitter.onSuccess once.
 */
class MapMerger : SingleOnSubscribe<List<FaceViewState>> {

    override fun subscribe(emitter: SingleEmitter<List<FaceViewState>>) {
        val result = arrayListOf(
            FaceViewState(
                0.76f,
                0.0f,
                0.12162162f,
                FaceLayoutItem(
                    DrawableRes.face_13_before,
                    DrawableRes.face_13_after,
                ),
            ),

            FaceViewState(
                1.0f,
                0.0f,
                0.0f,
                FaceLayoutItem(
                    DrawableRes.face_14_before,
                    DrawableRes.face_14_after,
                ),
            ),
            FaceViewState(
                0.76f,
                0.0f,
                0.0f,
                FaceLayoutItem(
                    DrawableRes.face_15_before,
                    DrawableRes.face_15_after,
                ),
            ),
            FaceViewState(
                1.0f,
                0.0f,
                0.0f,
                FaceLayoutItem(
                    DrawableRes.face_16_before,
                    DrawableRes.face_16_after,
                ),
            ),
            FaceViewState(
                0.88f,
                0.02f,
                0.0f,
                FaceLayoutItem(
                    DrawableRes.face_17_before,
                    DrawableRes.face_17_after,
                ),
            ),
            FaceViewState(
                0.76f,
                0.0f,
                0.054054055f,
                FaceLayoutItem(
                    DrawableRes.face_18_before,
                    DrawableRes.face_18_after,
                ),
            ),

        )
        // The whole list goes out in a single success call; this source has no error path.
        emitter.onSuccess(result)
    }


    companion object {
        // Copies source into dest and returns a new map holding only the entries of preserve.
        @JvmStatic
        fun <K, V> mergeMaps(
            dest: LinkedHashMap<K, V>,
            source: Map<out K, V>,
            preserve: Map<out K, V>
        ): LinkedHashMap<K, V> {
            // Example: dest {a=1}, source {b=2}, preserve {c=3} leaves dest as {a=1, b=2} and
            // returns {c=3}; the returned map holds no entry from dest or source.
            val result = LinkedHashMap<K, V>()
            // dest is changed in place; a key already in dest keeps its place in iteration order
            // but takes the value from source.
            dest.putAll(source)
            result.putAll(preserve)
            return result
        }

        /**
         * Appends suffix and then the single character x, so ("a", "bc", 'd') gives "abcd".
         */
        @JvmStatic
        fun appendSuffix(url: String, suffix: String, x: Char): String {
            return StringBuilder(url)
                .append(suffix)
                .append(x)
                .toString()
        }

    }
}
