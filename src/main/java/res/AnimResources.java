/*
 * Copies each anim resource id into a public static constant, all in one final class that other
 * code reads them from.
 */
package res;

/**
 * The navigator's transition animations.
 */
public final class AnimResources {
    public static final int enter_from_left = R.anim.enter_from_left;
    public static final int enter_from_right = R.anim.enter_from_right;
    public static final int enter_from_bottom = R.anim.enter_from_bottom;
    public static final int enter_from_top = R.anim.enter_from_top;
    public static final int fade_in = R.anim.fade_in;
    public static final int empty_animation = R.anim.empty_animation;
}
