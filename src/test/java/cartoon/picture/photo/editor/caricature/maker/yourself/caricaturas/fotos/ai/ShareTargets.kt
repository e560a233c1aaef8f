/*
 * Provides one shared check for the share screens. For each target button it checks two states:
 * with the app absent, a tap shows that target's "not installed" toast and starts nothing; once
 * the package is installed, the same tap starts an ACTION_SEND intent addressed to it. A last
 * button must open the system chooser. Callers pass the buttons, targets and message ids; packages
 * installed here stay installed for the rest of the test.
 */
package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai

import android.content.Intent
import android.view.View
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.container.ContainerActivity
import org.robolectric.shadows.ShadowToast
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.utils.share.ShareItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The share screens' targets, as the tests tap them. */
object ShareTargets {
    /**
     * Registers a package under the target's name with Robolectric's package manager, which is
     * enough for the app to find it installed.
     */
    private fun install(target: ShareItem) = shadowOf(RuntimeEnvironment.getApplication().packageManager).installPackage(PackageInfo().apply {
        packageName = target.packageName
        applicationInfo = ApplicationInfo().apply { packageName = target.packageName }
    })

    /**
     * A share screen's buttons: each target's "not installed" message while its app is absent and its share
     * intent once installed; [anyApp] opens the chooser.
     */
    fun sharesToEachTarget(container: ContainerActivity, targets: List<Triple<View, ShareItem, Int>>, anyApp: View) {
        val started = shadowOf(container)
        // Counting the sequence drains every activity started earlier, so the reads below see only
        // starts caused by this method's taps.
        generateSequence { started.nextStartedActivity }.count()
        for ((button, target, notInstalled) in targets) {
            button.performClick()
            AppRun.idle()
            assertEquals(container.getString(notInstalled), ShadowToast.getTextOfLatestToast())
            assertNull(started.nextStartedActivity)
            // Because the install lasts, a target listed twice would fail its second "not
            // installed" check.
            install(target)
            button.performClick()
            AppRun.idle()
            val sent = started.nextStartedActivity
            assertEquals(Intent.ACTION_SEND, sent.action)
            assertEquals(target.packageName, sent.`package`)
        }
        anyApp.performClick()
        AppRun.idle()
        assertEquals(Intent.ACTION_CHOOSER, started.nextStartedActivity.action)
    }
}
