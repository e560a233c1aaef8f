package androidx.databinding;

/**
 * The mapper DataBindingUtil loads by this name: the app's, which brings the libraries'.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.DataBinderMapperImpl());
    }
}
