/*
 * Shows a user's trashed polls as a paged list, loading pages through a callback-style web
 * service. The factory builds a fresh RecycleBinDataSource each time the paging library asks, for
 * example after an invalidation, and passes the same scope, service and LiveData holders to every
 * instance. Each source wraps the service call in a suspend function and runs it on the IO
 * dispatcher. It reports the loading flag and any failure through the shared LiveData, which the
 * view model turns into view state. Page keys are one-based page numbers: the initial load fetches
 * page 1, and each later load fetches its key and hands back key plus one.
 */
package com.belraren.zingpoll.ui.recyclebin

import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource
import androidx.paging.PageKeyedDataSource
import com.belraren.zingpoll.wsclient.controller.IWebService
import com.belraren.zingpoll.wsclient.controller.RequestListener
import com.belraren.zingpoll.wsclient.wsobjects.Poll
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

class RecycleBinDataSourceFactory(
    private val scope: CoroutineScope,
    private val userId: Long,
    private val service: IWebService,
    private val loading: MutableLiveData<Boolean>,
    private val error: MutableLiveData<Throwable>
) : DataSource.Factory<Long, Poll>() {
    override fun create(): DataSource<Long, Poll> = RecycleBinDataSource(scope, userId, service, loading, error)

    private class RecycleBinDataSource(
        private val scope: CoroutineScope,
        private val userId: Long,
        private val service: IWebService,
        private val loading: MutableLiveData<Boolean>,
        private val error: MutableLiveData<Throwable>
    ) : PageKeyedDataSource<Long, Poll>(), DataSource.InvalidatedCallback {
        // Every load is launched with this job in its context. Invalidation can therefore cancel
        // the loads still running for this source without touching other coroutines in the scope.
        private val job = Job()

        init {
            // The source registers itself, so invalidating it also cancels its own loads.
            addInvalidatedCallback(this)
        }

        override fun onInvalidated() {
            job.cancel()
        }

        override fun loadInitial(params: LoadInitialParams<Long>, callback: LoadInitialCallback<Long, Poll>) {
            scope.launch(Dispatchers.IO + job) {
                try {
                    val list = getTrashPolls(1, params.requestedLoadSize)
                    // This returns no previous key and page 2 as the next key, so the paging
                    // library later calls loadAfter with key 2.
                    callback.onResult(list, null, 2L)
                } catch (e: Throwable) {
                    // On failure the callback is not called. The error is posted to the shared
                    // error LiveData.
                    error.postValue(e)
                }
            }
        }

        override fun loadAfter(params: LoadParams<Long>, callback: LoadCallback<Long, Poll>) {
            scope.launch(Dispatchers.IO + job) {
                try {
                    val list = getTrashPolls(params.key.toInt(), params.requestedLoadSize)
                    // For key 3, this fetches page 3 and passes 4 as the key for the next load.
                    callback.onResult(list, params.key + 1)
                } catch (e: Throwable) {
                    error.postValue(e)
                }
            }
        }

        // Loading only moves forward from page 1, so there is nothing to load before it.
        override fun loadBefore(params: LoadParams<Long>, callback: LoadCallback<Long, Poll>) {}

        // This bridges the listener-based service into a suspend call. The loading flag is raised
        // before the request and cleared on both success and error, so the progress indicator does
        // not stay on after a failure.
        private suspend fun getTrashPolls(page: Int, size: Int): List<Poll> = suspendCoroutine {
            loading.postValue(true)
            service.getTrashPolls(userId, page, size, object : RequestListener<List<Poll>, Throwable> {
                override fun onSuccess(data: List<Poll>) {
                    loading.postValue(false)
                    it.resume(data)
                }

                override fun onError(error: Throwable) {
                    loading.postValue(false)
                    it.resumeWithException(error)
                }
            })
        }
    }
}
