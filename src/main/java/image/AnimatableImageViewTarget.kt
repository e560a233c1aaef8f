/*
 * A Coil view target that places placeholder, error and result drawables into an image view.
 * Animated drawables run only while a lifecycle owner is started. The lifecycle callbacks set
 * isStarted, and every drawable change stops the old animation and then starts or stops the new
 * one to match. Before onStart(owner) is called, isStarted is false, so animations stay stopped.
 */
package image

import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import coil.target.Target
import coil.target.ViewTarget

internal class AnimatableImageViewTarget(override val view: AppCompatImageView) : ViewTarget<ImageView>, Target, DefaultLifecycleObserver {

    private var isStarted = false

    override fun onStart(placeholder: Drawable?) {
        setDrawable(placeholder)
    }

    override fun onError(error: Drawable?) {
        setDrawable(error)
    }

    override fun onSuccess(result: Drawable) {
        setDrawable(result)
    }

    /**
     * Two targets are equal when they wrap the same view; hashCode follows the view to match.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other is AnimatableImageViewTarget && view == other.view) {
            return true
        }
        return false
    }

    override fun hashCode(): Int {
        return view.hashCode()
    }

    private fun updateAnimation() {
        val animatable = view.drawable as? Animatable

        if (animatable != null) {
            if (isStarted) {
                animatable.start()
            } else {
                animatable.stop()
            }
        }
    }

    private fun setDrawable(drawable: Drawable?) {
        val animatable = view.drawable as? Animatable
        // Stops the outgoing drawable so it does not keep animating after it leaves the view.
        animatable?.stop()
        view.setImageDrawable(drawable)
        updateAnimation()
    }

    override fun onStart(owner: LifecycleOwner) {
        isStarted = true
        updateAnimation()
    }

    override fun onStop(owner: LifecycleOwner) {
        isStarted = false
        updateAnimation()
    }
}
