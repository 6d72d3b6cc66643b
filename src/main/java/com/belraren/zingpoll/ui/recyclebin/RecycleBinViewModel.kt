/*
 * Holds the recycle bin's paged poll list and the view state for RecycleBinFragment. The loading
 * and error LiveData are handed to every data source the factory creates. Their values are merged
 * into viewState through a MediatorLiveData. Restore and delete call the web service directly and,
 * on success, call refresh. Refresh invalidates the current data source, so LivePagedListBuilder
 * asks the factory for a new one and reloads from page 1.
 */
package com.belraren.zingpoll.ui.recyclebin

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import com.belraren.zingpoll.utils.Event
import com.belraren.zingpoll.utils.SessionMgr
import com.belraren.zingpoll.wsclient.controller.IWebService
import com.belraren.zingpoll.wsclient.controller.RequestListener
import com.belraren.zingpoll.wsclient.wsobjects.Poll

class RecycleBinViewModel(private val service: IWebService) : ViewModel() {
    private val _loading = MutableLiveData<Boolean>()
    private val _error = MutableLiveData<Throwable>()
    /**
     * This field is never reassigned. Each viewState emission is a copy of it with one source's
     * value applied, so a value from one source is not carried into the next emission.
     */
    private val state = RecycleBinViewState()

    val viewState = MediatorLiveData<RecycleBinViewState>().apply {
        addSource(_loading) {
            postValue(state.copy(loading = it))
        }
        addSource(_error) {
            // An error always clears the loading flag in the emitted state, along with carrying
            // the error.
            postValue(state.copy(loading = false, error = Event(it)))
        }
    }
    val polls: LiveData<PagedList<Poll>>

    init {
        val dataSourceFactory = RecycleBinDataSourceFactory(viewModelScope,
            SessionMgr.getInstance().currentUserId.toLong(), service, _loading, _error)
        // Every load asks for one page of 10 items, so page numbers and sizes line up.
        polls = LivePagedListBuilder(dataSourceFactory, PagedList.Config.Builder()
            .setPageSize(10)
            .setInitialLoadSizeHint(10)
            .build())
            .build()
    }

    fun refresh() {
        // Invalidating the current data source cancels its running loads and makes the builder
        // create a new source.
        if(!state.loading) polls.value?.dataSource?.invalidate()
    }

    fun restore(poll: Poll) {
        // The poll's id is sent as a one-element list for the current session user.
        service.restorePoll(SessionMgr.getInstance().currentUserId.toLong(), listOf(poll.pollId),
            object : RequestListener<String, Throwable> {
                override fun onSuccess(data: String) {
                    refresh()
                }

                override fun onError(error: Throwable) {
                    // Service failures go through the same error LiveData as paging failures, so
                    // the fragment shows them the same way.
                    _error.postValue(error)
                }
            })
    }

    fun delete(poll: Poll) {
        // This works like restore: on success the list reloads without the deleted poll, and on
        // failure the error is posted.
        service.deletePoll(SessionMgr.getInstance().currentUserId.toLong(), listOf(poll.pollId),
            object : RequestListener<String, Throwable> {
                override fun onSuccess(data: String) {
                    refresh()
                }

                override fun onError(error: Throwable) {
                    _error.postValue(error)
                }
            })
    }
}
