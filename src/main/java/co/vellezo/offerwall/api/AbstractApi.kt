/*
 * Base for the API objects: gives each request the current parameter map and a transformer that
 * runs the work on the IO scheduler and delivers results on the Android main thread.
 */
package co.vellezo.offerwall.api

import co.vellezo.offerwall.VellezoInternal
import io.reactivex.Observable
import io.reactivex.ObservableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

internal abstract class AbstractApi {

    /**
     * Read fresh on each access, so every request picks up the current VellezoInternal.params.
     */
    protected val hash: HashMap<String, String>
        get() = VellezoInternal.params.toHashSmall()

    protected fun <T> transformerIoMainThread(): ObservableTransformer<T, T> {
        return ObservableTransformer { observable ->
            observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        }
    }
}
