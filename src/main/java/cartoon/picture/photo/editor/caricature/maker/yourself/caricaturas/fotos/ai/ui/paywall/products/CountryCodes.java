/*
 * Holds a fixed list of sixteen two-letter ISO country codes, with no duplicates.
 */
package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.paywall.products;

import org.jetbrains.annotations.NotNull;

public final class CountryCodes {

    /**
     * Public and static, so every reader shares this one array instance, listed in the order
     * written, starting with US.
     */
    @NotNull
    public static final String[] countryCodes = {
            "US",
            "CH",
            "DK",
            "IE",
            "LU",
            "JP",
            "DE",
            "GB",
            "FR",
            "CA",
            "KR",
            "AU",
            "NL",
            "BE",
            "FI",
            "NZ"
    };
}
