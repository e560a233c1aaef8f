/*
 * Groups fixed int constants, one per card-view attribute name, with no behavior. Each is a
 * compile-time constant, so the Java compiler copies its value into every place that references
 * the name.
 */
package cardview;

public final class CardViewAttr {
    public static final int cardBackgroundColor = 2130968769;
    public static final int cardCornerRadius = 2130968770;
    public static final int cardElevation = 2130968771;
    public static final int cardMaxElevation = 2130968773;
    public static final int cardPreventCornerOverlap = 2130968774;
    public static final int cardUseCompatPadding = 2130968775;
    public static final int cardViewStyle = 2130968776;
    public static final int contentPadding = 2130968936;
    public static final int contentPaddingBottom = 2130968937;
    public static final int contentPaddingLeft = 2130968939;
    public static final int contentPaddingRight = 2130968940;
    public static final int contentPaddingTop = 2130968942;
}
