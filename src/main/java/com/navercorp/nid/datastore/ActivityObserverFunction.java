/*
 * Wraps another Flow so that collecting it hands the downstream collector, together with the
 * stored key, to a PreferenceStringCollector that collects the wrapped flow.
 */
package com.navercorp.nid.datastore;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class ActivityObserverFunction implements Flow {
    public final Flow flow;
    public final String key;

    public ActivityObserverFunction(Flow flow, String key) {
        this.flow = flow;
        this.key = key;
    }

    @Override
    public final Object collect(FlowCollector flowCollector, Continuation continuation) {
        Object collect = this.flow.collect(new PreferenceStringCollector(flowCollector, this.key), continuation);
        // The suspension marker is returned unchanged so the coroutine can resume later; a
        // finished collection reports Unit instead of the upstream result.
        return collect == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? collect : Unit.INSTANCE;
    }
}
