/*
 * RxJava 2 helpers: every applySchedulers variant subscribes on the io pool and delivers on the
 * Android main thread, and the many other names, including every member of the RxSubscribe object,
 * resolve to one of those four functions or to the helpers below them. Also here: a dispose guard,
 * emitter calls that skip null values and disposed emitters, and a cache switch that turns a
 * Single into an Observable.
 */
package app.util

import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * FORCE_CACHE answers from the cached item when there is one; FORCE_NETWORK always runs the
 * request.
 */
enum class CachePolicy { FORCE_CACHE, FORCE_NETWORK }

/**
 * Order matters: subscribeOn moves the upstream work to io, and observeOn then moves each signal
 * to the main thread, so subscribers can touch views.
 */
fun <T> Single<T>.applySchedulers(): Single<T> =
    subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

fun <T> Observable<T>.applySchedulers(): Observable<T> =
    subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

fun <T> Maybe<T>.applySchedulers(): Maybe<T> =
    subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

fun Completable.applySchedulers(): Completable =
    subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

/**
 * Each of these names returns the same chain as the Single applySchedulers above.
 */
fun <T> Single<T>.applySingleSchedulers() = applySchedulers()

fun <T> Single<T>.applyBackgroundSchedulers() = applySchedulers()

fun <T> Single<T>.subscribeOnSchedule() = applySchedulers()

fun <T> Single<T>.subscribeSingle() = applySchedulers()

fun <T> Single<T>.withSingleSchedulers() = applySchedulers()

fun <T> Single<T>.wrap() = applySchedulers()

fun <T> Single<T>.observe() = applySchedulers()

fun <T> Single<T>.bindObservable() = applySchedulers()

fun <T> Observable<T>.applyObservableSchedulers() = applySchedulers()

fun <T> Observable<T>.subscribeOnIoAndObserveMain() = applySchedulers()

fun <T> Observable<T>.withSchedulers() = applySchedulers()

fun Completable.bindCompletable() = applySchedulers()

fun Disposable.safeDispose() {
    if (!isDisposed) dispose()
}

fun Disposable.disposeSafely() = safeDispose()

/**
 * FORCE_CACHE with a null cachedItem falls through to the request, so the result is a one-item
 * Observable either way; under FORCE_NETWORK the cached item is ignored.
 */
fun <T> Single<T>.cached(cachedItem: T?, cachePolicy: CachePolicy): Observable<T> =
    if (cachePolicy == CachePolicy.FORCE_CACHE && cachedItem != null) Observable.just(cachedItem)
    else toObservable()

fun <T> ObservableEmitter<T>.observableNext(value: T?) {
    // Null values are dropped rather than passed to onNext, which in RxJava 2 would signal a
    // NullPointerException; a disposed emitter gets nothing.
    if (value != null && !isDisposed) onNext(value)
}

fun <T> ObservableEmitter<T>.observableError(error: Throwable) {
    // tryOnError delivers only while the emitter is live and otherwise returns false, so a late
    // error does not reach the global RxJavaPlugins error handler.
    tryOnError(error)
}

fun <T> SingleEmitter<T>.singleSuccess(value: T?) {
    if (value != null && !isDisposed) onSuccess(value)
}

fun <T> SingleEmitter<T>.singleError(error: Throwable) {
    tryOnError(error)
}

/**
 * Takes the source as an argument instead of as a receiver; each method forwards to one extension
 * above.
 */
object RxSubscribe {

    fun <T> applySchedulers(source: Single<T>) = source.applySchedulers()

    fun <T> applySchedulers(source: Observable<T>) = source.applySchedulers()

    fun <T> applySchedulers(source: Maybe<T>) = source.applySchedulers()

    fun <T> applySingleSchedulers(source: Single<T>) = source.applySchedulers()

    fun <T> single(source: Single<T>) = source.applySchedulers()

    fun <T> bindSingle(source: Single<T>) = source.applySchedulers()

    fun <T> observeSingle(source: Single<T>) = source.applySchedulers()

    fun <T> rxSubscribe(source: Single<T>) = source.applySchedulers()

    fun <T> observe(source: Single<T>) = source.applySchedulers()

    fun <T> observe(source: Observable<T>) = source.applySchedulers()

    fun <T> observable(source: Observable<T>) = source.applySchedulers()

    fun <T> bind(source: Observable<T>) = source.applySchedulers()

    fun dispose(disposable: Disposable) = disposable.safeDispose()

    fun <T> error(emitter: ObservableEmitter<T>, throwable: Throwable) = emitter.observableError(throwable)

    fun <T> withCachePolicy(source: Single<T>, cachedItem: T?, cachePolicy: CachePolicy) =
        source.cached(cachedItem, cachePolicy)
}
