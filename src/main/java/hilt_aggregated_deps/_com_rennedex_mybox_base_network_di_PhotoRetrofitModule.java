package hilt_aggregated_deps;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

/**
 * Hilt's record that PhotoRetrofitModule is installed in SingletonComponent; NaverNDriveApplication_ComponentTreeDeps names it.
 */
@AggregatedDeps(
    components = "dagger.hilt.components.SingletonComponent",
    modules = "com.rennedex.mybox.base.network.di.PhotoRetrofitModule"
)
public class _com_rennedex_mybox_base_network_di_PhotoRetrofitModule {
}
