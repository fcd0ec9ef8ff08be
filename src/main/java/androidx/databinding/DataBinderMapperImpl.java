package androidx.databinding;

/**
 * The mapper that DataBindingUtil creates: it merges the mappers of the modules whose layouts use
 * data binding, and each of those brings in the mappers of its own dependencies.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.naver.android.base.log.DataBinderMapperImpl());
    // Named by package: MergedDataBinderMapper loads "<package>.DataBinderMapperImpl" on the first
    // lookup that the mappers above cannot answer, so these need not compile beside this class.
    addMapper("com.navercorp.android.videoeditor");
    addMapper("com.navercorp.smarteditor.gallerypicker.ui");
    addMapper("com.navercorp.smarteditor.gallerypicker");
    addMapper("com.navercorp.smarteditor.gifeditor");
    addMapper("com.navercorp.smarteditor.gallerypicker.loader");
    addMapper("com.navercorp.android.smarteditor.commons");
  }
}
