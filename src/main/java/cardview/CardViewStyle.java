/*
 * Fixed int constants naming the base, default, dark and light card view styles.
 */
package cardview;

public final class CardViewStyle {
    public static final int Base_CardView = 2132017210;
    public static final int CardView = 2132017479;
    public static final int CardView_Dark = 2132017480;
    public static final int CardView_Light = 2132017481;
}
