package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.feed;

/**
 * generatedComponent() is cast to this type to inject the fragment.
 */
public interface FeedFragmentInjector {
  void inject(FeedFragment fragment);
}
