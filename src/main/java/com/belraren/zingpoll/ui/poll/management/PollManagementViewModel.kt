/*
 * Drives the poll management screen: loadPoll fetches a poll through the web service, rejects
 * trashed polls and hidden results the current user does not own, and publishes the poll, which
 * the delete, update and resend-password actions then use. Four private LiveData sources (loading,
 * error, poll, resend state) feed a MediatorLiveData that folds each change into one immutable
 * PollManagementViewState. Navigation is exposed separately as one-shot Screen events. The actions
 * read the poll back from the last merged state, so loadPoll must have succeeded and viewState
 * must be observed first.
 */
package com.belraren.zingpoll.ui.poll.management

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.belraren.zingpoll.dao.PollDAO
import com.belraren.zingpoll.utils.Event
import com.belraren.zingpoll.exception.InvalidManagementPasswordException
import com.belraren.zingpoll.exception.PollNotFoundException
import com.belraren.zingpoll.exception.ViewResultPermissionRequiredException
import com.belraren.zingpoll.utils.SessionMgr
import com.belraren.zingpoll.wsclient.controller.IGetPollViewListener
import com.belraren.zingpoll.wsclient.controller.IWebService
import com.belraren.zingpoll.wsclient.controller.RequestListener
import com.belraren.zingpoll.wsclient.wsobjects.Poll
import com.belraren.zingpoll.wsclient.wsobjects.ReviewPollResponse

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class PollManagementViewModel(private val service: IWebService, private val pollDao: PollDAO) : ViewModel() {
    enum class Screen {
        HOME,
        UPDATE_POLL
    }

    private var isOwnCurrentPoll: Boolean = false
    private var isPollAvailable: Boolean = false

    /**
     * Last merged state, rewritten only inside the mediator callbacks; MediatorLiveData observes
     * its sources only while viewState has an active observer, so this stays stale until the UI
     * observes viewState.
     */
    private var _viewState = PollManagementViewState()
    private var _loading = MutableLiveData<Boolean>()
    private var _error = MutableLiveData<Throwable>()
    private val _poll = MutableLiveData<Poll>()
    private val _resendEmail = MutableLiveData<PollManagementViewState.ResendManagementPasswordState>()
    private val _navigation = MutableLiveData<Event<Screen>>()

    val navigation: LiveData<Event<Screen>> = _navigation
    val viewState: LiveData<PollManagementViewState>

    val pollId: String?
        get() = _poll.value?.pollId

    init {
        // Merges the separate sources into a single view state.
        val mediator = MediatorLiveData<PollManagementViewState>()
        // Loading is re-emitted only when it changes, so posting true twice in a row produces a
        // single state update.
        mediator.addSource(_loading) {
            if (it != _viewState.loading) {
                _viewState = _viewState.copy(loading = it)
                mediator.postValue(_viewState)
            }
        }
        // Each error, and each resend state at 68, is wrapped in a new Event, so the same value
        // posted twice still gives a distinct event; copy carries over the other fields.
        mediator.addSource(_error) {
            _viewState = _viewState.copy(error = Event(it))
            mediator.postValue(_viewState)
        }
        mediator.addSource(_poll) {
            _viewState = _viewState.copy(poll = it)
            mediator.postValue(_viewState)
        }
        mediator.addSource(_resendEmail) {
            _viewState = _viewState.copy(resendManagementPasswordState = Event(it))
            mediator.postValue(_viewState)
        }
        viewState = mediator
    }

    private suspend fun getPoll(pollUrl: String): Poll {
        // Bridges the callback API to a suspend call: a non-null poll resumes with it, a missing
        // poll or an error resumes with an Exception, and callbacks after cancellation are dropped
        // by the isActive checks.
        return suspendCancellableCoroutine { continuation ->
            service.getPollView(
                pollUrl,
                SessionMgr.getInstance().currentUserId,
                object : IGetPollViewListener {
                    override fun onSuccess(reviewPollResponse: ReviewPollResponse?) {
                        if (continuation.isActive) {
                            val poll = reviewPollResponse?.poll
                            if (poll != null) {
                                continuation.resume(poll)
                            } else {
                                continuation.resumeWithException(Exception("Can not get poll"))
                            }
                        }
                    }

                    override fun onError(errorMessage: String?) {
                        if (continuation.isActive) {
                            continuation.resumeWithException(Exception(errorMessage))
                        }
                    }
                })
        }
    }

    /**
     * Runs on the IO dispatcher, so every result goes through postValue; loading is cleared before
     * the checks, and any failure from getPoll is caught and posted as the error.
     */
    fun loadPoll(pollUrl: String) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                _loading.postValue(true)

                val poll = getPoll(pollUrl)

                _loading.postValue(false)
                // A trashed poll is reported as not found; otherwise a poll with hiddenResult true
                // whose userId differs from the session's currentUserId yields
                // ViewResultPermissionRequiredException instead of being published.
                if (poll.inTrash) {
                    _error.postValue(PollNotFoundException(true))
                } else {
                    val pollSetting = poll.pollSetting
                    val hiddenResult = pollSetting.hiddenResult
                    if (hiddenResult && poll.userId != SessionMgr.getInstance().currentUserId) {
                        _error.postValue(ViewResultPermissionRequiredException())
                    } else {
                        _poll.postValue(poll)
                    }
                }
            } catch (e: Throwable) {
                _loading.postValue(false)
                _error.postValue(e)
            }
        }
    }

    fun isPollAvailable(): Boolean {
        return _viewState.poll != null
    }

    fun isOwnCurrentPoll(): Boolean {
        return _viewState.poll?.userId == SessionMgr.getInstance().currentUserId
    }


    /**
     * Does nothing until a poll is loaded; the creator skips the password check, while anyone else
     * must pass a password equal to passwordManageForGuest or gets
     * InvalidManagementPasswordException.
     */
    fun deletePoll(password: String? = null) {
        val poll = _viewState.poll

        if (poll != null) {

            if (!isOwnCurrentPoll() && poll.pollSetting.passwordManageForGuest != password) {
                _error.postValue(InvalidManagementPasswordException())
            } else {
                deletePollInternal(poll.pollId, poll.userId.toLong())
            }
        }
    }

    /**
     * Same password rule as deletePoll, but on success it only posts navigation to UPDATE_POLL,
     * and only when a poll id is known.
     */
    fun updatePoll(password: String?) {
        if (!isOwnCurrentPoll() && _viewState.poll?.pollSetting?.passwordManageForGuest != password) {
            _error.postValue(InvalidManagementPasswordException())
        } else {
            if (pollId != null)
                _navigation.postValue(Event(Screen.UPDATE_POLL))
        }
    }

    /**
     * Moves the poll to the server trash under its owner's id; on success the local DAO copy is
     * deleted, then loading is cleared and HOME navigation is posted; on failure the message
     * becomes the error.
     */
    private fun deletePollInternal(pollId: String, userId: Long) {
        _loading.postValue(true)

        service.movePollToTrash(userId, listOf(pollId), object : RequestListener<String, String> {
            override fun onSuccess(data: String) {
                pollDao.deletePoll(pollId)
                _loading.postValue(false)
                _navigation.postValue(Event(Screen.HOME))
            }

            override fun onError(error: String) {
                _loading.postValue(false)
                _error.postValue(Exception(error))
            }

        })
    }

    /**
     * Posts SENDING at once, then SENT or FAILED from the service callback; nothing happens when
     * no poll is loaded.
     */
    fun resendManagementPassword() {
        val poll = _viewState.poll
        if (poll != null) {
            _resendEmail.postValue(PollManagementViewState.ResendManagementPasswordState.SENDING)
            service.resendManagementPassword(poll.pollId, object : RequestListener<String, Throwable> {
                override fun onSuccess(body: String) {
                    _resendEmail.postValue(PollManagementViewState.ResendManagementPasswordState.SENT)
                }

                override fun onError(t: Throwable) {
                    _resendEmail.postValue(PollManagementViewState.ResendManagementPasswordState.FAILED)
                }
            })
        }
    }
}
