package formatting

import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

/**
 * Two decimals with a dot, so the text parses back with toDouble().
 */
val priceFormat = DecimalFormat("0.00", DecimalFormatSymbols(Locale.US))
