/*
 * Loads poll search results for one fixed query, page by page, through IWebService. Paging calls
 * create for each new source, for example after invalidation. Every source built by one factory
 * reports to the same Callbacks LiveData objects. Page keys are page indexes: the first load asks
 * for page 0, and each full page lets the next page be requested. postValue is used because the
 * service listener may run off the main thread.
 */
package com.belraren.zingpoll.ui.poll.search

import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource
import androidx.paging.PageKeyedDataSource

import com.belraren.zingpoll.dto.PollSearchItem
import com.belraren.zingpoll.wsclient.controller.IWebService
import com.belraren.zingpoll.wsclient.controller.RequestListener

class PollDataSourceFactory(private val service: IWebService, private val query: String, private val callbacks: PollDataSourceFactory.Callbacks) : DataSource.Factory<Long, PollSearchItem>() {

    override fun create(): DataSource<Long, PollSearchItem> {
        return PollDataSource(service, query, callbacks)
    }


    data class Callbacks(
            val loading: MutableLiveData<Boolean>,
            val error: MutableLiveData<Throwable>,
            val noResult: MutableLiveData<Boolean>
    )

    private class PollDataSource(private val service: IWebService, private val query: String, private val callbacks: Callbacks)
        : PageKeyedDataSource<Long, PollSearchItem>() {

        /**
         * No previous key is given, so paging never calls loadBefore on this source. The next key
         * is 1 only when the page came back full. For example, with 30 requested, 30 results give
         * key 1, while 12 results give null and loading stops.
         */
        override fun loadInitial(params: LoadInitialParams<Long>, callback: LoadInitialCallback<Long, PollSearchItem>) {
            callbacks.loading.postValue(true)
            service.searchPoll(query, 0, params.requestedLoadSize.toLong(), object : RequestListener<List<PollSearchItem>, Throwable> {
                override fun onSuccess(data: List<PollSearchItem>) {
                    callbacks.loading.postValue(false)
                    // Only the first page decides noResult, so an empty later page never marks the
                    // search as empty.
                    callbacks.noResult.postValue(data.isEmpty())
                    callback.onResult(data, null, if (data.size >= params.requestedLoadSize) 1L else null)
                }

                // On failure callback.onResult is not called, so the list receives no data for
                // this load. Only the spinner is cleared and the error is published.
                override fun onError(error: Throwable) {
                    callbacks.loading.postValue(false)
                    callbacks.error.postValue(error)
                }
            })
        }

        override fun loadAfter(params: LoadParams<Long>, callback: LoadCallback<Long, PollSearchItem>) {
            callbacks.loading.postValue(true)
            service.searchPoll(query, params.key, params.requestedLoadSize.toLong(), object : RequestListener<List<PollSearchItem>, Throwable> {
                override fun onSuccess(data: List<PollSearchItem>) {
                    callbacks.loading.postValue(false)
                    // The key advances by one per full page. For example, key 2 with a full page
                    // gives key 3, and a short page ends the list.
                    callback.onResult(data, if (data.size >= params.requestedLoadSize) params.key + 1 else null)
                }

                override fun onError(error: Throwable) {
                    callbacks.loading.postValue(false)
                    callbacks.error.postValue(error)
                }
            })
        }

        override fun loadBefore(params: LoadParams<Long>, callback: LoadCallback<Long, PollSearchItem>) {
            // not support in this case
        }
    }
}
