/*
 * Turns search queries into paged poll results and merges their load status into one view state.
 * Each query makes switchMap build a new paged list over a fresh data source factory, and that
 * factory is handed the loading, error and no-result LiveData. The mediator copies each change
 * from those three into state and posts it, and refresh reloads the current query.
 */
package com.belraren.zingpoll.ui.poll.search

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.switchMap
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList

import com.belraren.zingpoll.dto.PollSearchItem
import com.belraren.zingpoll.utils.Event
import com.belraren.zingpoll.wsclient.controller.IWebService

class SearchPollViewModel(private val service: IWebService) : ViewModel() {
    companion object {
        private const val PAGE_SIZE = 10
    }

    /**
     * Each source copies this with one field changed, so the other two fields keep their last
     * values.
     */
    private var state = SearchPollViewState()

    private val _query = MutableLiveData<String>()

    private val _loading = MutableLiveData<Boolean>()
    private val _error = MutableLiveData<Throwable>()
    private val _noResult = MutableLiveData<Boolean>()

    val polls = _query.switchMap {
        LivePagedListBuilder<Long, PollSearchItem>(
            PollDataSourceFactory(service, it, PollDataSourceFactory.Callbacks(_loading, _error, _noResult)),
            PagedList.Config.Builder().setPageSize(PAGE_SIZE).setInitialLoadSizeHint(PAGE_SIZE).build()
        ).build()
    }

    val viewState: LiveData<SearchPollViewState> = MediatorLiveData<SearchPollViewState>().also {
      it.addSource(_loading) { loading ->
          state = state.copy(loading = loading)
          it.postValue(state)
      }
      it.addSource(_error) { error ->
          state = state.copy(error = Event(error))
          it.postValue(state)
      }
      it.addSource(_noResult) { noResult ->
          state = state.copy(noResult = noResult)
          it.postValue(state)
      }
    }

    fun search(query: String) {
        _query.postValue(query)
    }

    fun refresh() {
        // Does nothing while no paged list has been produced yet, for example before the first
        // search.
        polls.value?.dataSource?.invalidate()
    }
}
