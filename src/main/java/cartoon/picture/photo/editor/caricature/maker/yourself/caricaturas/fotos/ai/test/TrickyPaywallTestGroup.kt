/*
 * Test groups and the string IDs that TrickyPaywallTest stores and matches.
 */
package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.test

enum class TrickyPaywallTestGroup(val testGroupID: String) {
    CONTROL(testGroupID = "control"), TEST(testGroupID = "test"), UNKNOWN(testGroupID = "unknown")
}
