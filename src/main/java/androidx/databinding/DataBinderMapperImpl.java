package androidx.databinding;

/**
 * The merged mapper DataBindingUtil loads by this name. It holds the app's mapper, which brings in
 * the library mappers through collectDependencies().
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.sollalia.watermark.app.DataBinderMapperImpl());
  }
}
