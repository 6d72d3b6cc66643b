/*
 * Supplies reusable Rx transformers that subscribe on the io scheduler and deliver results on the
 * Android main thread. Each one is meant for a stream's compose(...) call. All four return a
 * nullable type, but each always builds a transformer.
 */
package com.belraren.zingpoll.utils

import io.reactivex.CompletableTransformer
import io.reactivex.FlowableTransformer
import io.reactivex.ObservableTransformer
import io.reactivex.SingleTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

object RXUtils {
    /**
     * This variant also moves disposal onto a new thread, so unsubscribe work does not run on the
     * caller's thread.
     */
    fun applyCompletableSchedulers(): CompletableTransformer? {
        return CompletableTransformer { completable ->
            completable
                .unsubscribeOn(Schedulers.newThread())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        }
    }

    fun <T> applyFlowableSchedulers(): FlowableTransformer<T, T>? {
        return FlowableTransformer { observable ->
            observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        }
    }

    fun <T> applySchedulers(): ObservableTransformer<T, T>? {
        return ObservableTransformer { observable ->
            observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        }
    }

    fun <T> applySingleSchedulers(): SingleTransformer<T, T>? {
        return SingleTransformer { observable ->
            observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        }
    }
}
