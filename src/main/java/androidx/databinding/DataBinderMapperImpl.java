package androidx.databinding;

/** Normally generated into the app by the data binding compiler: merges the adapters' mapper and the app's. */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        addMapper(new com.belraren.zingpoll.DataBinderMapperImpl());
    }
}
