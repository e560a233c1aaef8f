package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.paywall;

/**
 * Hilt_PaywallFragment casts a() to this type and calls inject at most once.
 */
public interface PaywallFragmentInjector {
    void inject(PaywallFragment fragment);
}
